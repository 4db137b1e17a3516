package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.netease.cbg.R;
import com.netease.cbgbase.common.BaseActivity;

/**
 * The launcher: shows the splash screen, then the game choice, which goes straight on to the game
 * chosen last when there is one.
 */
public class LoadingActivity extends BaseActivity {
    static final long SPLASH_TIME = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(LoadingActivity.this, NewMainActivity.class)
                    .putExtra(NewMainActivity.KEY_SELECT_LAST_GAME, true));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        handler.postDelayed(next, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
