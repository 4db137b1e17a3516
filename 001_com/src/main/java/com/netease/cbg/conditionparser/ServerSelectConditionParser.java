package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

import org.json.JSONArray;

/**
 * Servers chosen on the area picker (AreaServerSelectActivity, server_select_type 2). The picker
 * returns "selected_servers" as a JSON array text, which is kept as the value and sent as is; its
 * lone 全服 item (serverid 0) or an empty list means no server picked.
 */
public class ServerSelectConditionParser extends ConditionParser {
    private static final String AREA_SELECT_ACTIVITY = "com.netease.cbg.activities.AreaServerSelectActivity";
    public static final String KEY_SELECTED_SERVERS = "selected_servers";

    public ServerSelectConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public void onClick(IConditionActivity activity) {
        super.onClick(activity);
        Intent intent = new Intent();
        intent.setClassName(activity.getActivity(), AREA_SELECT_ACTIVITY);
        intent.putExtra("product", ProductFactory.getCurrent().getIdentifier());
        intent.putExtra("server_select_type", 2);
        intent.putExtra(KEY_SELECTED_SERVERS, mCondition.getValue());
        // The picker screen may be missing from this build; the row then only says so.
        if (intent.resolveActivity(activity.getActivity().getPackageManager()) == null) {
            ToastUtils.show(activity.getActivity(), "暂不支持该条件");
            return;
        }
        activity.startActivityForResult(mCondition, intent);
    }

    @Override
    public void onActivityResult(Intent data) {
        super.onActivityResult(data);
        if (data != null) {
            String servers = data.getStringExtra(KEY_SELECTED_SERVERS);
            try {
                // With nothing picked the picker answers its lone 全服 item (serverid 0), or [] after 清空.
                JSONArray array = new JSONArray(servers);
                if (array.length() == 0 || array.length() == 1 && array.getJSONObject(0).optInt("serverid") == 0) {
                    servers = "";
                }
            } catch (Exception e) {
                // not a server list: kept as it came
            }
            mCondition.setValue(servers);
            mCondition.notifyValueChanged();
        }
    }

    @Override
    public String getShowText() {
        String value = mCondition.getValue();
        if (TextUtils.isEmpty(value)) {
            return VALUE_NOT_LIMIT;
        }
        try {
            int count = new JSONArray(value).length();
            return count == 0 ? VALUE_NOT_LIMIT : "已选" + count + "个服务器";
        } catch (Exception e) {
            return value;
        }
    }
}
