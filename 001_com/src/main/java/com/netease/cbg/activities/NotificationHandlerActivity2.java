/*
 * Handles a notification tap by reading a product and a command from the launching intent and, for
 * the select-game command, asking the user to switch to that product's game. onCreate reads the
 * extras and passes the product to showSwitchGameDialog. That dialog's buttons either start the
 * main screen with a switch flag or simply close. An unknown product gets a toast instead, and the
 * activity closes at once. No layout is ever set, so the activity only hosts the dialog or toast,
 * and the static thunder field is checked at the start of each method except getContext.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.common.CbgNotifyManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

public class NotificationHandlerActivity2 extends Activity{

    /**
     * The only command value acted on; an intent without KEY_COMMAND reads as 0 and shows nothing.
     */
    public static final int COMMAND_SELECT_GAME = 1;

    public static final String KEY_PRODUCT = "key_product";

    public static final String KEY_COMMAND = "key_command";
    /**
     * Shared by all instances; when non-null, ThunderUtil.canDrop is asked with the method's
     * arguments, their types and a fixed number, and a true answer routes the call to
     * ThunderUtil.dropVoid in place of the method body.
     */
    public static Thunder thunder;//thunder_flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if(ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 748)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 748);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // An exception while reading extras or building the dialog is only printed; the activity
        // is not finished in that case.
        try {
            String product = intent.getStringExtra(KEY_PRODUCT);
            int command = intent.getIntExtra(KEY_COMMAND, 0);
            if (command == COMMAND_SELECT_GAME) {
                showSwitchGameDialog(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSwitchGameDialog(String product) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if(ThunderUtil.canDrop(new Object[]{product}, paramTypes, this, thunder, false, 749)) {
                ThunderUtil.dropVoid(new Object[]{product}, paramTypes, this, thunder, false, 749);
                return;
            }
        }
        // A null from getProduct takes the else branch below: a toast naming the product, then
        // finish.
        ProductFactory game = ProductFactory.getProduct(product);
        if (game != null) {
            DialogUtil.confirm(this,
                    String.format("请切换到%s游戏", game.getGameName()),
                    "切换游戏",
                    "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] paramTypes = {DialogInterface.class, int.class};
                                if(ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 746)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 746);
                                    return;
                                }
                            }
                            // getContext is used because inside this listener this is the
                            // listener, not the activity; the intent carries "switch"=true to
                            // NewMainActivity through CbgNotifyManager, and only then is this host
                            // finished.
                            Intent intent = new Intent(getContext(), NewMainActivity.class);
                            intent.putExtra("switch", true);
                            CbgNotifyManager.gotoActivityWitchBackHome(getContext(), intent);
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] paramTypes = {DialogInterface.class, int.class};
                                if(ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 747)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 747);
                                    return;
                                }
                            }
                            // Cancelling closes both the dialog and the host activity, so nothing
                            // of this screen is left behind.
                            dialog.dismiss();
                            finish();
                        }
                    }
            );
        } else {
            ToastUtils.show(getContext(), product + "不存在~");
            finish();
        }
    }

    /**
     * Gives the anonymous listeners a way to reach the activity as a Context, since this inside
     * them refers to the listener.
     */
    private Context getContext() {
        return this;
    }
}
