package com.netease.ccdsroomsdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.SideListDialogFragment;

import component.ComponentCenter;
import room.RoomSession;
import sidelist.SideListActionCallback;

/**
 * Stand-in for the live room screen of the outside CC live room SDK (ccgroomsdk), which cannot be
 * had here. There is no video: it names the room it was opened for, makes it the current room
 * and opens the room's side live list, which a swipe or tap folds away again.
 */
public class CCGRoomActivity extends FragmentActivity implements SideListActionCallback {
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_CHANNEL_ID = "channel_id";
    static final String TAG_SIDE_LIST = "side_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int roomId = getIntent().getIntExtra(KEY_ROOM_ID, 0);
        int channelId = getIntent().getIntExtra(KEY_CHANNEL_ID, 0);
        TextView title = new TextView(this);
        title.setText("CC直播间 " + roomId + "/" + channelId);
        setContentView(title);
        RoomSession.getInstance().setRoom(roomId, channelId);
        ComponentCenter.register(SideListActionCallback.class, this);
        if (savedInstanceState == null) {
            SideListDialogFragment.newInstanceForCurrentRoom(0, SideListDialogFragment.defaultTab, 0, 0)
                    .show(getSupportFragmentManager(), TAG_SIDE_LIST);
        }
    }

    @Override
    public void collapseSideList() {
        SideListDialogFragment sideList = (SideListDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_SIDE_LIST);
        if (sideList != null) {
            sideList.dismiss();
        }
    }
}
