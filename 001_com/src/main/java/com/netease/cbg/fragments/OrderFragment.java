/*
 * Shows the signed-in user's orders for the fragment's game in a list. They are fetched page by
 * page and filtered locally into an unpaid view or an all view. refresh() resets the paging state
 * and asks for page 1, and the scroll listener calls loadNextPage() near the end of the list. Each
 * reply appends to the shared orders list, after which showOrders() rebuilds the adapter's data
 * from it. The loading and lastPage flags stop new requests while a page is pending and after the
 * server marks the last page.
 */
package com.netease.cbg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.CbgIntent;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbg.util.BroadcastUtil;
import com.netease.cbgbase.adapter.AbsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The order tab of a game's main screen: the signed-in user's orders (user_info.py?act=my_orders,
 * page by page as the list is scrolled), as two tabs, the unpaid ones and all. Signed out, it
 * shows a sign-in prompt instead. The ACTION_SHOW_ORDER_ALL_TAB broadcast switches to the all tab;
 * login and order changes reload the list.
 */
public class OrderFragment extends CbgBaseFragment implements View.OnClickListener {
    /**
     * Compared with each order's pay_status, both for the unpaid filter and for the row's status
     * text.
     */
    public static final String PAY_STATUS_UNPAID = "unpaid";
    /**
     * Sent as the count parameter with every page request.
     */
    private static final int PAGE_SIZE = 15;

    private ListView orderList;
    private TextView emptyText;
    private View loginLayout;
    private TextView unpaidTab;
    private TextView allTab;
    private OrderAdapter adapter;
    /**
     * Holds every page loaded so far, in reply order. The tabs only filter this list, so switching
     * tabs needs no request.
     */
    private final List<JSONObject> orders = new ArrayList<>();
    private boolean showAll;
    /**
     * Number of the last page merged into orders; it is 0 before the first reply.
     */
    private int loadedPage;
    private boolean lastPage;
    /**
     * True while a page request is pending; it is cleared by either reply callback and by refresh.
     */
    private boolean loading;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives the view; refresh()
     * returns early when no view exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CbgIntent.ACTION_SHOW_ORDER_ALL_TAB.equals(intent.getAction())) {
                selectTab(true);
            } else {
                refresh();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastUtil.registerReceiver(getContext(), receiver, CbgIntent.ACTION_SHOW_ORDER_ALL_TAB,
                CbgIntent.ACTION_LOGIN_STATUS_INVALID, CbgIntent.ACTION_USER_DATA_CHANGED,
                CbgIntent.ACTION_UPDATE_USER_DATA, "com.netease.cbg.order_invalid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderList = (ListView) view.findViewById(R.id.lv_orders);
        emptyText = (TextView) view.findViewById(R.id.tv_order_empty);
        loginLayout = view.findViewById(R.id.layout_order_login);
        unpaidTab = (TextView) view.findViewById(R.id.tv_order_tab_unpaid);
        allTab = (TextView) view.findViewById(R.id.tv_order_tab_all);
        unpaidTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        view.findViewById(R.id.btn_order_login).setOnClickListener(this);
        adapter = new OrderAdapter(getContext());
        orderList.setAdapter(adapter);
        orderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near the end of the list the next page is fetched.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    // Fires once the last visible row is within two of the end. With 15 rows
                    // loaded, first row 5 and 8 visible rows give 13 >= 13, which asks for page 2.
                    // Repeated scroll calls are absorbed by the loading flag.
                    loadNextPage();
                }
            }
        });
        // Applies a tab chosen before the view existed, since selectTab keeps showAll even without
        // views.
        updateTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page reloads from page 1 and discards pages already loaded.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterReceiver(getContext(), receiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_order_tab_unpaid) {
            selectTab(false);
        } else if (id == R.id.tv_order_tab_all) {
            selectTab(true);
        } else if (id == R.id.btn_order_login) {
            // Sign-in needs the game's identifier; without a host or a game the tap does nothing.
            if (getActivity() != null && mProductFactory != null) {
                CbgBaseActivity.login(getActivity(), mProductFactory.getIdentifier());
            }
        }
    }

    /** Shows all orders (true) or only the unpaid ones (false). */
    public void selectTab(boolean all) {
        showAll = all;
        updateTabs();
        // Only re-filters the loaded orders; no request is made.
        showOrders();
    }

    private void updateTabs() {
        // The views are null before onViewCreated.
        if (unpaidTab == null) {
            return;
        }
        unpaidTab.setSelected(!showAll);
        allTab.setSelected(showAll);
    }

    /** Reloads from the first page, or shows the sign-in prompt when signed out. */
    public void refresh() {
        if (getView() == null) {
            return;
        }
        if (!LoginInformation.checkIsLogin()) {
            // Signed out, the list is emptied; showOrders keeps the empty text hidden because it
            // also checks sign-in.
            orders.clear();
            showOrders();
            loginLayout.setVisibility(View.VISIBLE);
            return;
        }
        loginLayout.setVisibility(View.GONE);
        loadedPage = 0;
        lastPage = false;
        // Cleared so that the new page-1 request is sent even if an earlier request is still
        // pending.
        loading = false;
        orders.clear();
        loadNextPage();
    }

    private void loadNextPage() {
        // Nothing is sent while a page is pending, after the last page, without a game, or when
        // signed out.
        if (loading || lastPage || mProductFactory == null || !LoginInformation.checkIsLogin()) {
            return;
        }
        loading = true;
        // Captured so the reply knows which page it holds. loadedPage advances only on success, so
        // a failed page is asked for again on the next scroll.
        final int page = loadedPage + 1;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(PAGE_SIZE));
        mProductFactory.Http.get("user_info.py?act=my_orders", params, new CbgAsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(JSONObject result) {
                // Cleared before the active check, so a reply that arrives after the page has gone
                // still unblocks later loads.
                loading = false;
                if (!isActive()) {
                    return;
                }
                // A page-1 reply replaces whatever the list held, including orders added by any
                // reply that came in between.
                if (page == 1) {
                    orders.clear();
                }
                loadedPage = page;
                JSONArray array = result.optJSONArray("orders");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject order = array.optJSONObject(i);
                    if (order != null) {
                        orders.add(order);
                    }
                }
                JSONObject paging = result.optJSONObject("paging");
                // A missing paging object or a missing is_last_page flag counts as the last page,
                // which stops further requests until refresh.
                lastPage = paging == null || paging.optBoolean("is_last_page", true);
                // The main screen's unpaid tip follows the count of this reply.
                Intent intent = new Intent(CbgIntent.ACTION_UPDATE_ORDER_NUM);
                // A missing count is sent as 0.
                intent.putExtra("unpaid_order_num", result.optInt("unpaid_order_num"));
                BroadcastUtil.sendBroadcast(getContext(), intent);
                showOrders();
            }

            @Override
            public void onError(ErrorInfo error) {
                // Cleared before the base handler runs, so the next scroll or refresh can try
                // again.
                loading = false;
                super.onError(error);
                // Only a session timeout brings back the sign-in prompt; other errors leave the
                // loaded orders as they were.
                if (error.isSessionTimeout() && isActive()) {
                    loginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showOrders() {
        if (adapter == null) {
            return;
        }
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject order : orders) {
            // The unpaid view keeps only orders whose pay_status is exactly unpaid; any other or
            // missing status counts as paid.
            if (showAll || PAY_STATUS_UNPAID.equals(order.optString("pay_status"))) {
                shown.add(order);
            }
        }
        adapter.setDatas(shown);
        adapter.notifyDataSetChanged();
        // The empty text appears only when signed in, with nothing matching and no page pending.
        emptyText.setVisibility(shown.isEmpty() && LoginInformation.checkIsLogin() && !loading ? View.VISIBLE : View.GONE);
    }

    /** Prices come in fen; shown in yuan. */
    static String formatPrice(long fen) {
        // Divides by 100 and keeps two decimals with a dot separator whatever the device locale:
        // 12345 fen gives ¥123.45, and 0 gives ¥0.00.
        return String.format(Locale.US, "¥%.2f", fen / 100.0);
    }

    private static class OrderAdapter extends AbsAdapter<JSONObject> {

        OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows passed back by the list are reused. Every field is set below, so no text
                // from an earlier order remains.
                convertView = mInflater.inflate(R.layout.item_home_order, parent, false);
            }
            JSONObject order = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_order_equip_name)).setText(order.optString("equip_name"));
            ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(
                    PAY_STATUS_UNPAID.equals(order.optString("pay_status")) ? "待支付" : "已支付");
            ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(order.optString("create_time"));
            ((TextView) convertView.findViewById(R.id.tv_order_price)).setText(formatPrice(order.optLong("price")));
            return convertView;
        }
    }
}
