package com.netease.ccdsroomsdk.activity;

import android.app.Activity;

/**
 * Stand-in for the live room screen of the outside CC live room SDK (ccgroomsdk), which cannot be
 * had here. The app's code only checks whether the top activity is this room.
 */
public class CCGRoomActivity extends Activity {
}
