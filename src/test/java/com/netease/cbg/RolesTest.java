package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.ChoseRoleActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.activities.ShareToGameFriendActivity;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.ChooseRoleViewHolder;
import com.netease.cbg.viewholder.RegisterRoleViewHolder;
import com.netease.xyqcbg.activities.RoleSwitchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.CookieManager;

/** The lists of the account's roles: the share screen's role picker, the role switch page, the register list. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @Before
    public void signIn() throws Exception {
        PayForOtherTest.signIn();
    }

    @After
    public void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /** The row's holder (kept in its tag) and its view, as the list shows it. */
    private static Object holder(ListView list, int position) {
        // A null convert view makes the adapter build a fresh row, whose tag under
        // `cbgbase_tag_view_holder` is the holder.
        return list.getAdapter().getView(position, null, list).getTag(com.netease.cbgbase.R.id.cbgbase_tag_view_holder);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * All saved roles share one area and one server name, so each description reads "长安-长安城":
     * area, hyphen, server.
     */
    private static JSONObject savedRole(String roleid, String nickname, int serverid) throws Exception {
        return new JSONObject().put("role", new JSONObject().put("roleid", roleid).put("nickname", nickname)
                .put("serverid", serverid).put("area_name", "长安").put("server_name", "长安城"));
    }

    @Test
    public void theShareScreenPicksAmongTheSavedRolesOfItsServerAndGetsThePickBack() throws Exception {
        // Two roles are on server 1 and one on server 2. `commit()` writes synchronously, so the
        // roles are stored before the share screen reads them under "roles_" plus the account.
        JSONArray saved = new JSONArray().put(savedRole("1001", "长安卖家", 1)).put(savedRole("1002", "傲来剑客", 1))
                .put(savedRole("2001", "别服角色", 2));
        RuntimeEnvironment.getApplication().getSharedPreferences("role_manager_xyq", Context.MODE_PRIVATE).edit()
                .putString("roles_test@163.com", saved.toString()).commit();
        // The item is on server 1 and the current role is 1001, so the picker must offer only the
        // two server-1 roles.
        Equip equip = Equip.parse(new JSONObject().put("serverid", 1).put("eid", "201").put("game_ordersn", "G201"));
        Activity share = Robolectric.buildActivity(ShareToGameFriendActivity.class, new Intent()
                .putExtra("key_equip", (android.os.Parcelable) equip).putExtra("product", "xyq")
                .putExtra("role", "{roleid: '1001', nickname: '长安卖家', serverid: 1}")).setup().get();
        share.findViewById(R.id.change_role_button).performClick();

        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        ChoseRoleActivity picker = Robolectric.buildActivity(ChoseRoleActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        ChooseRoleViewHolder row = (ChooseRoleViewHolder) holder(list, 1);
        assertEquals("傲来剑客", text(row.contentView, R.id.tv_role_name));
        assertEquals("长安-长安城", text(row.contentView, R.id.tv_role_desc));

        // Clicking row 1 finishes the picker. Robolectric does not route results, so
        // `receiveResult` hands the picker's result back to the share screen, which then shows the
        // picked name.
        list.performItemClick(row.mView, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("傲来剑客", text(share.getWindow().getDecorView(), R.id.role_name_view));
    }

    @Test
    public void theRoleSwitchPageShowsTheCurrentRoleChosenAndSwitchesToThePick() throws Exception {
        RoleSwitchActivity activity = Robolectric.buildActivity(RoleSwitchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_me_list);
        // The wait ends when the server's two roles are listed; row 0 is the current role and the
        // only one selected.
        StandInServer.idleUntil(() -> list.getCount() == 2);
        ChooseRoleViewHolder current = (ChooseRoleViewHolder) holder(list, 0);
        assertEquals("剑侠客", text(current.contentView, R.id.tv_role_name));
        assertTrue(current.contentView.isSelected());
        assertFalse(((ChooseRoleViewHolder) holder(list, 1)).contentView.isSelected());

        // Clicking position 1 must finish the page with `RESULT_OK`.
        list.performItemClick(null, 1, 1);
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anotherAccountSeesItsOwnRoles() throws Exception {
        StandInServer.signIn("buyer@163.com");
        ListView list = Robolectric.buildActivity(RoleSwitchActivity.class).setup().get().findViewById(R.id.lv_me_list);
        StandInServer.idleUntil(() -> list.getCount() == 1);
        assertEquals("龙太子", text(((ChooseRoleViewHolder) holder(list, 0)).contentView, R.id.tv_role_name));
    }

    @Test
    public void theRegisterListShowsEachRoleWithItsStatus() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting through `MyRegisterActivity.start` records the intent that the page is built
        // from.
        MyRegisterActivity.start(from, "我的登记", "register_list", 2);
        MyRegisterActivity activity = Robolectric.buildActivity(MyRegisterActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.lv_me_list);
        StandInServer.idleUntil(() -> list.getCount() == 1);
        RegisterRoleViewHolder row = (RegisterRoleViewHolder) holder(list, 0);
        assertEquals("剑侠客", text(row.roleInfo.mView, R.id.tv_role_name));
        // The holder exposes the role row's view and a separate status text.
        assertEquals("登记中", row.registerStatus.getText().toString());
    }
}
