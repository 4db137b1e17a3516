// Stands in for the game-centre SDK's AdvertiseGameDetailActivity (com.netease.ps.gamecenter, not
// served to this build): a plain activity with no game detail of its own.
package com.netease.ps.gamecenter;

import android.app.Activity;

public class AdvertiseGameDetailActivity extends Activity {
}
