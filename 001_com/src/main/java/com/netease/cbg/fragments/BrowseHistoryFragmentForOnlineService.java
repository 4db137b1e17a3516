/*
 * Presents the user's browsing history as a panel for picking one equip to hand to a web page.
 * After activity creation a 500 ms delay starts loadEquipsAsync. That method reads the history on
 * a background thread and then calls initView on the main thread, which fills the container with
 * either an empty notice or a list. Tapping a row turns that equip into JSON through
 * buildEquipJson, passes it to the page's fGoodsCallback script in the web view given to
 * setWebView, and then calls the close listener. The equips field is the state shared by the
 * loader, initView and onItemClick. The web view and the close listener are both optional.
 */
package com.netease.cbg.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.web.BaseWebView;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.loginapi.PriceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseHistoryFragmentForOnlineService extends CbgBaseFragment implements AdapterView.OnItemClickListener {
    public static Thunder thunder;
    /**
     * Invoked by the close icon and after a row is picked. When it is null, both of those actions
     * do nothing beyond sending the equip.
     */
    private View.OnClickListener closeListener;
    /**
     * Found in onCreateView. initView clears and refills it, so initView depends on onCreateView
     * having run first.
     */
    private FrameLayout container;
    /**
     * Starts empty and is replaced wholesale by the background load. initView gives this same list
     * to the adapter, so row positions index into it directly.
     */
    private List<Equip> equips;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. It is used
     * only for the 500 ms delayed start.
     */
    private Handler handler;
    private ListView listView;
    private EquipListAdapter adapter;
    /**
     * The target for the chosen equip. When it is null, a tap only closes the panel.
     */
    private BaseWebView webView;

    public BrowseHistoryFragmentForOnlineService() {
        this.handler = new Handler();
        this.equips = new ArrayList();
        this.listView = null;
        this.container = null;
    }

    /**
     * Builds an object with name, server, price and image. For example, area "East" and server
     * "One" give server "East-One". A price of 0 or below gives an empty price string. On a
     * JSONException the stack trace is printed and the partly filled object is still returned.
     */
    private String buildEquipJson(Equip equip) {
        if (thunder != null) {
            Class[] clsArr = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 10721)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, clsArr, this, thunder, false, 10721);
            }
        }
        ThunderUtil.canTrace(10721);
        JSONObject jSONObject = new JSONObject();
        try {
            // The three parts are joined with single spaces. By Java string concatenation, a null
            // part appears as the text "null".
            jSONObject.put("name", equip.format_equip_name + " " + equip.getDisplaySubTitle() + " " + equip.desc_sumup_short);
            StringBuilder sb = new StringBuilder();
            sb.append(equip.area_name);
            sb.append("-");
            sb.append(equip.server_name);
            jSONObject.put("server", sb.toString());
            long j = equip.price;
            // Only positive prices are formatted through PriceUtil.
            jSONObject.put("price", j > 0 ? PriceUtil.formatPrice(j) : "");
            jSONObject.put("image", equip.icon);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Rebuilds from scratch on every call. removeAllViews drops any previous empty notice or list
     * before a new one is added.
     */
    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10719)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10719);
            return;
        }
        ThunderUtil.canTrace(10719);
        this.container.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        // With no equips, the empty_result layout is shown with the not_scan_equip text.
        if (this.equips.size() == 0) {
            View emptyView = layoutInflater.inflate(R.layout.empty_result, this.container, false);
            TextView textView = (TextView) emptyView.findViewById(R.id.textView1);
            textView.setText(getString(R.string.not_scan_equip));
            // The placeholder drawable goes in the top slot, and zeros leave the other three sides
            // without a drawable.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_empty, 0, 0);
            this.container.addView(emptyView);
        } else {
            // Inflated with no root, so the root layout parameters from the XML are not applied
            // and addView gives it the container's defaults.
            ListView listView = (ListView) layoutInflater.inflate(R.layout.common_list_view, (ViewGroup) null);
            this.listView = listView;
            listView.setOnItemClickListener(this);
            EquipListAdapter listAdapter = new EquipListAdapter(getContext());
            this.adapter = listAdapter;
            listAdapter.setDatas(this.equips);
            this.listView.setAdapter(this.adapter);
            this.container.addView(this.listView);
        }
    }

    private void loadEquipsAsync() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10718)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10718);
            return;
        }
        ThunderUtil.canTrace(10718);
        // The history is read in doInBackground off the main thread. onPostExecute runs on the
        // main thread and builds the views.
        new AsyncTask<Void, Void, Void>() {
            public static Thunder thunder;

            @Override // android.os.AsyncTask
            protected Void doInBackground(Void... voidArr) {
                if (thunder != null) {
                    Class[] clsArr2 = {Void[].class};
                    if (ThunderUtil.canDrop(new Object[]{voidArr}, clsArr2, this, thunder, false, 10714)) {
                        ThunderUtil.dropVoid(new Object[]{voidArr}, clsArr2, this, thunder, false, 10714);
                        return null;
                    }
                }
                ThunderUtil.canTrace(10714);
                BrowseHistoryFragmentForOnlineService browseHistoryFragmentForOnlineService = BrowseHistoryFragmentForOnlineService.this;
                // The field's reference is replaced rather than filled, so the list that initView
                // later hands to the adapter is the one returned here.
                browseHistoryFragmentForOnlineService.equips = browseHistoryFragmentForOnlineService.mProductFactory.getBrowseHistory().getEquips();
                return null;
            }

            @Override // android.os.AsyncTask
            protected void onPostExecute(Void result) {
                if (thunder != null) {
                    Class[] clsArr2 = {Void.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr2, this, thunder, false, 10715)) {
                        ThunderUtil.dropVoid(new Object[]{result}, clsArr2, this, thunder, false, 10715);
                        return;
                    }
                }
                ThunderUtil.canTrace(10715);
                // When the fragment is detached the views are not built. initView relies on
                // getLayoutInflater and getString, which need an attached fragment.
                if (BrowseHistoryFragmentForOnlineService.this.isFragmentDetach()) {
                    return;
                }
                BrowseHistoryFragmentForOnlineService.this.initView();
            }

            @Override // android.os.AsyncTask
            protected void onPreExecute() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10713)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10713);
                    return;
                }
                ThunderUtil.canTrace(10713);
                super.onPreExecute();
            }
        }.execute(new Void[0]);
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        this.closeListener = onClickListener;
    }

    public void setWebView(BaseWebView baseWebView) {
        this.webView = baseWebView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10717)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArr, this, thunder, false, 10717);
                return;
            }
        }
        ThunderUtil.canTrace(10717);
        super.onActivityCreated(savedInstanceState);
        // The history load starts 500 ms after onActivityCreated, through the handler created in
        // the constructor.
        this.handler.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override // java.lang.Runnable
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10712)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10712);
                    return;
                }
                ThunderUtil.canTrace(10712);
                BrowseHistoryFragmentForOnlineService.this.loadEquipsAsync();
            }
        }, 500L);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10716)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10716);
            }
        }
        ThunderUtil.canTrace(10716);
        View inflate = inflater.inflate(R.layout.dialog_browse_history_online_service, container, false);
        // Kept so that initView can swap the empty notice or the list into this frame.
        this.container = (FrameLayout) inflate.findViewById(R.id.layout_con);
        ((TextView) inflate.findViewById(R.id.dialog_tv_title)).setText(getString(R.string.select_consult_equip));
        ((ImageView) inflate.findViewById(R.id.dialog_iv_close)).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr2 = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr2, this, thunder, false, 10711)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr2, this, thunder, false, 10711);
                        return;
                    }
                }
                ThunderUtil.canTrace(10711);
                // The close icon does nothing when no close listener has been set.
                if (BrowseHistoryFragmentForOnlineService.this.closeListener != null) {
                    BrowseHistoryFragmentForOnlineService.this.closeListener.onClick(v);
                }
            }
        });
        return inflate;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] clsArr = {AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10720)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10720);
                return;
            }
        }
        ThunderUtil.canTrace(10720);
        // The position indexes equips directly, because the adapter was given this same list in
        // initView.
        Equip equip = this.equips.get(position);
        if (this.webView != null) {
            // The JSON object text, with percent signs escaped for the URL, is placed as the
            // argument of the script call. Without a webView nothing is sent, but the panel still
            // closes.
            this.webView.loadUrl("javascript:fGoodsCallback(" + buildEquipJson(equip).replace("%", "%25") + ")");
        }
        // The tapped row view is passed as the click argument, not the close icon.
        View.OnClickListener onClickListener = this.closeListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
