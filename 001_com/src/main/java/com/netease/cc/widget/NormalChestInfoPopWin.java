/*
 * Chest info popup that closes itself on any click it handles.
 */
package com.netease.cc.widget;

import android.view.View;

public class NormalChestInfoPopWin extends BaseChestInfoPopWin implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
