package com.netease.cbg.common;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbgbase.common.ActivityStack;

/** Opens the screens that a notification leads to. */
public class CbgNotifyManager {

    /**
     * Opens the intent's screen; when the app shows no other screen than the caller, the current
     * game's main screen is put under it, so that back leads home.
     */
    public static void gotoActivityWitchBackHome(Context context, Intent intent) {
        ProductFactory current = ProductFactory.getCurrent();
        if (ActivityStack.getInstance().size() > 1 || current == null) {
            context.startActivity(intent);
            return;
        }
        Intent home = new Intent(context, ProductMainActivity.class).putExtra("product", current.getIdentifier());
        TaskStackBuilder.create(context).addNextIntent(home).addNextIntent(intent).startActivities();
    }
}
