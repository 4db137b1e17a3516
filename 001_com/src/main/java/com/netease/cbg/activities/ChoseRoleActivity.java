package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.adapter.ChooseRoleAdapter;
import com.netease.cbg.common.GsonHolder;
import com.netease.cbg.models.Server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the signed-in account's roles in the game (those its role logins saved), on the
 * server of the "server_info" extra when that names one. The role goes back as JSON under "role".
 */
public class ChoseRoleActivity extends CbgBaseActivity implements AdapterView.OnItemClickListener {
    private final List<JSONObject> mRoles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择角色");
        Server server = GsonHolder.get().fromJson(getIntent().getStringExtra("server_info"), Server.class);
        for (JSONObject saved : mProductFactory.getRoleManager().getSavedRoles(this)) {
            JSONObject role = saved.optJSONObject("role");
            if (role != null && (server == null || server.serverid <= 0 || role.optInt("serverid") == server.serverid)) {
                mRoles.add(role);
            }
        }
        ListView listView = new ListView(this);
        ChooseRoleAdapter adapter = new ChooseRoleAdapter(this);
        adapter.setDatas(mRoles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("role", mRoles.get(position).toString()));
        finish();
    }
}
