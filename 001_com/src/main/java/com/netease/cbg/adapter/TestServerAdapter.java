/*
 * A list adapter of test server entries held as JSON. getItemHttpUrl and getItemHttpsUrl read the
 * addresses from the url object and return "" when it is absent. getView uses them to show the
 * address lines. It also compares them with the addresses set through setCurrentUrl and
 * setCurrentUrlHttps to decide whether the row is the one in use, which is drawn in red.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.BaseListAdapter;

import org.json.JSONObject;

/**
 * The test environments of the server picker for testers: one row per container
 * {name, labels{product, name, desc}, url{http_front, https_front}}; the row of the address in
 * use is marked.
 */
public class TestServerAdapter extends BaseListAdapter<JSONObject> {
    private String currentUrl;
    private String currentUrlHttps;

    public TestServerAdapter(Context context) {
        super(context);
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setCurrentUrlHttps(String currentUrlHttps) {
        this.currentUrlHttps = currentUrlHttps;
    }

    public String getItemHttpUrl(int position) {
        JSONObject url = getItem(position).optJSONObject("url");
        return url == null ? "" : url.optString("http_front");
    }

    public String getItemHttpsUrl(int position) {
        JSONObject url = getItem(position).optJSONObject("url");
        return url == null ? "" : url.optString("https_front");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_test_server, parent, false);
        }
        JSONObject item = getItem(position);
        JSONObject labels = item.optJSONObject("labels");
        String labelName = labels == null ? "" : labels.optString("name");
        String desc = labels == null ? "" : labels.optString("desc");
        TextView nameView = convertView.findViewById(R.id.tv_name);
        TextView descView = convertView.findViewById(R.id.tv_desc);
        TextView urlView = convertView.findViewById(R.id.tv_url);
        // labels.name is preferred; an empty one falls back to the entry's own name.
        nameView.setText(TextUtils.isEmpty(labelName) ? item.optString("name") : labelName);
        descView.setText(desc);
        String httpUrl = getItemHttpUrl(position);
        String httpsUrl = getItemHttpsUrl(position);
        // Without an https address the row shows one line. With both, http shows above https.
        urlView.setText(TextUtils.isEmpty(httpsUrl) ? httpUrl : httpUrl + "\n" + httpsUrl);
        // An entry without an http address never matches. When no current https is set, the http
        // match alone decides; otherwise both must be equal. For example, the same http with a
        // different https is not current.
        boolean current = !TextUtils.isEmpty(httpUrl) && TextUtils.equals(httpUrl, currentUrl)
                && (TextUtils.isEmpty(currentUrlHttps) || TextUtils.equals(httpsUrl, currentUrlHttps));
        // The colour is set on every bind so a recycled row loses an old mark.
        nameView.setTextColor(current ? Color.parseColor("#D4483D") : Color.parseColor("#333333"));
        return convertView;
    }
}
