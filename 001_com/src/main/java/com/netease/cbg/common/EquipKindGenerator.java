/*
 * Reads a game's kind file and fills a container with rows of tappable kind cells. Each tap opens
 * the item list with a query built from the kind and the configured extra query. generateView
 * first tries the local copy. If that copy is missing or is not valid JSON, it requests the
 * server's copy and binds the response on the UI handler. It also downloads the file for later
 * starts. setConfig should be called before generateView, since selectKinds and openKind read its
 * fields. hasFairShow is only meaningful after a bind.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.request.HttpRequest;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.utils.HandlerUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the grid of a game's item kinds (roles, pets, equipment, coins...) as tappable entries.
 * A tap opens the item list of that kind. The kinds come from the game's static file
 * {@link #KIND_FILE}: the local copy kept by {@link StaticFileManager} when there is one,
 * otherwise the server's copy (which is also downloaded for the next start). The file is
 * <pre>{"fair_show": true, "kinds": [{"kind_id": 1, "name": "角色", "search_type": "role",
 * "children": [...]}, ...]}</pre>
 */
public class EquipKindGenerator {
    private static final String TAG = "EquipKindGenerator";
    public static final String KIND_FILE = "equip_kinds.json";
    static final String EQUIP_LIST_ACTIVITY = "com.netease.cbg.activities.EquipListActivity";
    private static final int COLUMNS = 4;

    private final Activity mActivity;
    private final ProductFactory mProductFactory;
    /**
     * 0 selects the top-level kinds. Any other value is looked up at any depth by findChildren.
     */
    private int mParentKindId;
    private String mSearchType = "";
    private String mExtraQuery = "";
    private boolean mShowChildren;
    /**
     * Written by bind. It stays false until a kind file has been parsed.
     */
    private boolean mHasFairShow;
    /**
     * Set by generateView and used again by bind when the server's response arrives later.
     */
    private ViewGroup mContainer;

    /** One kind of the file. */
    public static class Kind {
        public int kindId;
        public String name;
        public String searchType;
        public final List<Kind> children = new ArrayList<>();

        /**
         * Missing fields fall back to the defaults of the opt methods: kind_id 0 and empty
         * strings. Children are parsed recursively.
         */
        static Kind parse(JSONObject json) {
            Kind kind = new Kind();
            kind.kindId = json.optInt("kind_id");
            kind.name = json.optString("name");
            kind.searchType = json.optString("search_type");
            JSONArray children = json.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    kind.children.add(parse(child));
                }
            }
            return kind;
        }
    }

    public EquipKindGenerator(Activity activity, ProductFactory productFactory) {
        mActivity = activity;
        mProductFactory = productFactory;
    }

    /**
     * @param parentKindId 0 for the top-level kinds, otherwise the kind whose children are shown
     * @param searchType   only kinds of this search type; empty for all
     * @param extraQuery   query ("a=1&b=2") added to the item list request of a tapped kind;
     *                     empty for none
     * @param showChildren true to list each kind's children below it, under its name
     */
    public EquipKindGenerator setConfig(int parentKindId, String searchType, String extraQuery, boolean showChildren) {
        mParentKindId = parentKindId;
        // Null is turned into an empty string so that later code only has to test for empty.
        mSearchType = searchType == null ? "" : searchType;
        mExtraQuery = extraQuery == null ? "" : extraQuery;
        mShowChildren = showChildren;
        return this;
    }

    /** Whether the game has a fair-show (publicity period) list; known once the kinds are read. */
    public boolean hasFairShow() {
        return mHasFairShow;
    }

    /** Fills the container with the kinds; from the server when there is no local copy. */
    public void generateView(ViewGroup container) {
        mContainer = container;
        String local = StaticFileManager.getInstance().readFile(mProductFactory.getIdentifier(), KIND_FILE);
        // bind returns false only when the JSON is invalid. In that case the server's copy is
        // fetched instead.
        if (!TextUtils.isEmpty(local) && bind(local)) {
            return;
        }
        final String product = mProductFactory.getIdentifier();
        mProductFactory.Http.enqueue(new HttpRequest(mProductFactory.Http.getH5ResUrl(KIND_FILE)) {
            @Override
            public void onHttpResponse(int statusCode, final String body) {
                // A non-2xx status or a null body is only logged, and the container keeps whatever
                // it already showed.
                if (statusCode < 200 || statusCode >= 300 || body == null) {
                    LogHelper.log(TAG, "no kind file for " + product + ": " + statusCode);
                    return;
                }
                // bind adds views, so it is posted to the UI handler instead of running in the
                // response callback.
                HandlerUtil.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips binding when the activity is finishing, because its views are
                        // going away.
                        if (!mActivity.isFinishing()) {
                            bind(body);
                        }
                    }
                });
            }

            @Override
            public void onException(Throwable e) {
                LogHelper.log(TAG, "cannot load kind file of " + product + ": " + e);
            }
        });
        // Starts whenever there was no usable local copy, independently of the request above, so
        // the next generateView can read the file locally.
        StaticFileManager.getInstance().download(mProductFactory.Http, "appstatic/" + KIND_FILE, product, KIND_FILE);
    }

    private boolean bind(String text) {
        List<Kind> kinds;
        try {
            JSONObject json = new JSONObject(text);
            // Read before the kinds, so it is set even when no kind matches.
            mHasFairShow = json.optBoolean("fair_show");
            kinds = selectKinds(json.optJSONArray("kinds"));
        } catch (JSONException e) {
            LogHelper.log(TAG, "bad kind file of " + mProductFactory.getIdentifier() + ": " + e);
            return false;
        }
        // Reached only after the JSON parsed. A bad file therefore leaves the old views in place.
        mContainer.removeAllViews();
        // An empty selection shows the home_kind_empty text and still counts as bound, so no
        // server fetch follows.
        if (kinds.isEmpty()) {
            TextView empty = createText(mActivity.getString(R.string.home_kind_empty), false);
            mContainer.addView(empty);
            return true;
        }
        if (mShowChildren) {
            for (Kind kind : kinds) {
                mContainer.addView(createText(kind.name, false));
                // A kind without children is shown as a single cell under its own name.
                addGrid(kind.children.isEmpty() ? singleton(kind) : kind.children);
            }
        } else {
            addGrid(kinds);
        }
        return true;
    }

    private static List<Kind> singleton(Kind kind) {
        List<Kind> list = new ArrayList<>();
        list.add(kind);
        return list;
    }

    /** The kinds under the configured parent, of the configured search type. */
    private List<Kind> selectKinds(JSONArray array) {
        List<Kind> all = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                all.add(Kind.parse(item));
            }
        }
        // Narrowing to the parent's children happens first, and the search-type filter then
        // applies only to that level.
        if (mParentKindId != 0) {
            all = findChildren(all, mParentKindId);
        }
        List<Kind> result = new ArrayList<>();
        for (Kind kind : all) {
            if (TextUtils.isEmpty(mSearchType) || mSearchType.equals(kind.searchType)) {
                result.add(kind);
            }
        }
        return result;
    }

    /**
     * Depth-first search that returns the children of the first kind with this id, even when that
     * list is empty. An unknown id yields an empty list, so the empty text is shown.
     */
    private static List<Kind> findChildren(List<Kind> kinds, int parentKindId) {
        for (Kind kind : kinds) {
            if (kind.kindId == parentKindId) {
                return kind.children;
            }
            List<Kind> found = findChildren(kind.children, parentKindId);
            if (!found.isEmpty()) {
                return found;
            }
        }
        return new ArrayList<>();
    }

    private void addGrid(List<Kind> kinds) {
        int gap = DimenUtil.dip2px(mActivity, 8);
        LinearLayout row = null;
        for (int i = 0; i < kinds.size(); i++) {
            // Starts a new row every four cells. For example, 6 kinds give a row of 4 and a row of
            // 2.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mActivity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(gap, gap, 0, 0);
                mContainer.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final Kind kind = kinds.get(i);
            TextView cell = createText(kind.name, true);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.getInstance().trackClickAction(v, "click_equip_kind " + kind.kindId);
                    openKind(kind);
                }
            });
            // Width 0 with weight 1 makes every cell in a row share the width equally. The height
            // is 44dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DimenUtil.dip2px(mActivity, 44), 1);
            params.rightMargin = gap;
            row.addView(cell, params);
        }
        // Empty cells keep the last row's cells as wide as the others.
        for (int i = kinds.size() % COLUMNS; i != 0 && i < COLUMNS; i++) {
            // With 6 kinds, i runs over 2 and 3 and adds two zero-height fillers. With 8 kinds,
            // the remainder is 0 and the loop is skipped.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 1);
            params.rightMargin = gap;
            row.addView(new View(mActivity), params);
        }
    }

    /**
     * cell true gives a centred grid cell with a background. cell false gives a smaller, padded
     * heading or empty-state text.
     */
    private TextView createText(String text, boolean cell) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        if (cell) {
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.home_kind_bg);
            view.setTextColor(mActivity.getResources().getColor(R.color.text_primary));
            view.setTextSize(14);
        } else {
            int padding = DimenUtil.dip2px(mActivity, 12);
            view.setPadding(padding, padding, padding, 0);
            view.setTextColor(mActivity.getResources().getColor(R.color.text_secondary));
            view.setTextSize(13);
        }
        return view;
    }

    /** Opens the item list of the kind. */
    private void openKind(Kind kind) {
        Bundle query = new Bundle();
        query.putString("act", "search");
        query.putString("kindid", String.valueOf(kind.kindId));
        if (!TextUtils.isEmpty(kind.searchType)) {
            query.putString("search_type", kind.searchType);
        }
        if (!TextUtils.isEmpty(mExtraQuery)) {
            // Pairs without '=' or with an empty key are dropped. Because these puts come after
            // the kind's own values, an extra "kindid=5" overrides the kind's id.
            for (String pair : mExtraQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.putString(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // Only a positive server id is added. It is put last, so it overrides any serverid from
        // the extra query.
        int serverId = mProductFactory.Session.getServerId();
        if (serverId > 0) {
            query.putString("serverid", String.valueOf(serverId));
        }
        // The list screen is named by its class name string. If it cannot be started, the
        // exception is caught and logged rather than thrown.
        Intent intent = new Intent().setClassName(mActivity, EQUIP_LIST_ACTIVITY);
        intent.putExtra("product", mProductFactory.getIdentifier());
        intent.putExtra("key_query_params", query);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogHelper.log(TAG, "cannot open the item list: " + e);
        }
    }
}
