package router;

import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.models.Equip;
import com.netease.cbg.statis.ScanAction;

/**
 * Opens the detail screen of an item, from the item or from its server id and eid.
 */
public class EquipDetailRouter {
    private EquipDetailRouter() {
    }

    public static void open(Context context, Equip equip, ScanAction action) {
        showEquip(context, equip, action, null);
    }

    public static void showEquip(Context context, Equip equip, ScanAction action) {
        showEquip(context, equip, action, null);
    }

    /** Opens equip; extras are added to the screen's intent. A null action is the default one. */
    public static void showEquip(Context context, Equip equip, ScanAction action, Bundle extras) {
        EquipInfoActivity.showEquip(context, equip,
                action == null ? ScanAction.KEY_SCAN_DEFAULT : action, extras);
    }

    /**
     * Opens the item of eid on serverid; the screen fetches the rest. extras may give the item's
     * "key_storage_type".
     */
    public static void showEquipDetail(Context context, int serverid, String eid, ScanAction action,
                                       Bundle extras) {
        Equip equip = new Equip();
        equip.serverid = serverid;
        equip.eid = eid;
        if (extras != null) {
            equip.storage_type = extras.getInt("key_storage_type", equip.storage_type);
        }
        showEquip(context, equip, action, extras);
    }
}
