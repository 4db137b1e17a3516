package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.net.request.HttpRequest;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.HandlerUtil;
import com.netease.cbgbase.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Picks a game's area and server, from the game's static file server_group_info.json (the local
 * copy when there is one, else the server's). Areas are on the left, the chosen area's servers on
 * the right.
 * <p>
 * Extras: "product" (the game), "selected_servers" (JSON array of {areaid, area_name, serverid,
 * server_name}: the servers chosen so far) and "server_select_type": 1 (default) picks one server
 * and returns area_id, area_name, server_id and server_name; 2 picks several, confirmed with a
 * button, and returns them as "selected_servers" in the same JSON form.
 */
public class AreaSelectActivity extends CbgBaseActivity {
    private static final String TAG = "AreaSelectActivity";
    public static final String SERVER_FILE = "server_group_info.json";
    public static final int SELECT_TYPE_SINGLE = 1;
    public static final int SELECT_TYPE_MULTI = 2;

    private static class Server {
        int areaId;
        String areaName;
        int serverId;
        String serverName;

        @Override
        public String toString() {
            return serverName;
        }
    }

    private static class Area {
        int areaId;
        String areaName;
        final List<Server> servers = new ArrayList<>();

        @Override
        public String toString() {
            return areaName;
        }
    }

    private ListView areaList;
    private ListView serverList;
    private int selectType;
    private final List<Area> areas = new ArrayList<>();
    private final List<Server> selected = new ArrayList<>();
    private Area currentArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        setTitle(getString(R.string.home_area_title));
        setupToolbar();
        selectType = getIntent().getIntExtra("server_select_type", SELECT_TYPE_SINGLE);
        areaList = (ListView) findViewById(R.id.lv_area);
        serverList = (ListView) findViewById(R.id.lv_server);
        View confirm = findViewById(R.id.btn_confirm_servers);
        if (selectType == SELECT_TYPE_MULTI) {
            serverList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithServers();
                }
            });
        } else {
            serverList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        readSelected(getIntent().getStringExtra("selected_servers"));
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showArea(areas.get(position));
            }
        });
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onServerClick(currentArea.servers.get(position));
            }
        });
        loadServers();
    }

    private void readSelected(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Server server = new Server();
                server.areaId = item.optInt("areaid");
                server.areaName = item.optString("area_name");
                server.serverId = item.optInt("serverid");
                server.serverName = item.optString("server_name");
                selected.add(server);
            }
        } catch (JSONException e) {
            LogHelper.log(TAG, "bad selected_servers: " + json);
        }
    }

    private void loadServers() {
        final String product = mProductFactory.getIdentifier();
        String local = StaticFileManager.getInstance().readFile(product, SERVER_FILE);
        if (!TextUtils.isEmpty(local) && bind(local)) {
            return;
        }
        mProductFactory.Http.enqueue(new HttpRequest(mProductFactory.Http.getH5ResUrl(SERVER_FILE)) {
            @Override
            public void onHttpResponse(final int statusCode, final String body) {
                HandlerUtil.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (statusCode < 200 || statusCode >= 300 || body == null || !bind(body)) {
                            ToastUtils.show(AreaSelectActivity.this, "服务器列表加载失败");
                        }
                    }
                });
            }

            @Override
            public void onException(Throwable e) {
                HandlerUtil.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            ToastUtils.show(AreaSelectActivity.this, "服务器列表加载失败");
                        }
                    }
                });
            }
        });
        StaticFileManager.getInstance().download(mProductFactory.Http, "appstatic/" + SERVER_FILE, product, SERVER_FILE);
    }

    /** Reads the groups' areas in file order; false when the text is not a server list. */
    private boolean bind(String text) {
        try {
            JSONArray groups = new JSONArray(text);
            areas.clear();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject areaDict = groups.getJSONObject(i).optJSONObject("area_dict");
                if (areaDict == null) {
                    continue;
                }
                Iterator<String> keys = areaDict.keys();
                while (keys.hasNext()) {
                    JSONObject areaJson = areaDict.getJSONObject(keys.next());
                    Area area = new Area();
                    area.areaId = areaJson.optInt("area_id");
                    area.areaName = areaJson.optString("area_name");
                    JSONArray servers = areaJson.optJSONArray("servers");
                    for (int j = 0; servers != null && j < servers.length(); j++) {
                        JSONObject serverJson = servers.getJSONObject(j);
                        Server server = new Server();
                        server.areaId = area.areaId;
                        server.areaName = area.areaName;
                        server.serverId = serverJson.optInt("server_id");
                        server.serverName = serverJson.optString("server_name");
                        area.servers.add(server);
                    }
                    areas.add(area);
                }
            }
        } catch (JSONException e) {
            LogHelper.log(TAG, "bad server list: " + e);
            return false;
        }
        areaList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, areas));
        if (!areas.isEmpty()) {
            // Opens on the area of the first chosen server, else the first area.
            int index = 0;
            for (int i = 0; !selected.isEmpty() && i < areas.size(); i++) {
                if (areas.get(i).areaId == selected.get(0).areaId) {
                    index = i;
                    break;
                }
            }
            areaList.setItemChecked(index, true);
            showArea(areas.get(index));
        }
        return true;
    }

    private void showArea(Area area) {
        currentArea = area;
        int layout = selectType == SELECT_TYPE_MULTI ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice;
        serverList.setAdapter(new ArrayAdapter<Server>(this, layout, area.servers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (view instanceof CheckedTextView) {
                    ((CheckedTextView) view).setTextColor(getResources().getColor(R.color.text_primary));
                }
                return view;
            }
        });
        serverList.clearChoices();
        for (int i = 0; i < area.servers.size(); i++) {
            serverList.setItemChecked(i, indexOfSelected(area.servers.get(i)) >= 0);
        }
    }

    private int indexOfSelected(Server server) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).serverId == server.serverId) {
                return i;
            }
        }
        return -1;
    }

    private void onServerClick(Server server) {
        if (selectType != SELECT_TYPE_MULTI) {
            Intent data = new Intent();
            data.putExtra("area_id", server.areaId);
            data.putExtra("area_name", server.areaName);
            data.putExtra("server_id", server.serverId);
            data.putExtra("server_name", server.serverName);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        int index = indexOfSelected(server);
        if (index >= 0) {
            selected.remove(index);
        } else {
            selected.add(server);
        }
    }

    private void finishWithServers() {
        JSONArray array = new JSONArray();
        try {
            for (Server server : selected) {
                array.put(new JSONObject().put("areaid", server.areaId).put("area_name", server.areaName)
                        .put("serverid", server.serverId).put("server_name", server.serverName));
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("selected_servers", array.toString()));
        finish();
    }
}
