/*
 * Runs the custom description editor against StandInServer, signed in once for the class. A free
 * description built from a tag is submitted and appears again when the editor is reopened; a paid
 * description submitted without payment leaves the screen open and is not kept. Cookies are
 * cleared after the class.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.activities.EditDescribeActivity;

import com.netease.cbgbase.net.HttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;

/** The custom description editor against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EditDescribeTest {
    @BeforeClass
    public static void signIn() throws Exception {
        // Initialises HttpClient's class before the plain URL sign-in, so that request sees
        // whatever it sets up statically.
        Class.forName(HttpClient.class.getName());
        new URL(StandInServer.start() + "xyq/login.py?act=login&password=123456&urs=test@163.com").openStream().close();
    }

    @AfterClass
    public static void signOut() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    @Test
    public void aTagGoesIntoTheDescriptionWhichIsSubmittedAndKept() throws Exception {
        // Item G201 on server 1; the same intent reopens the editor for that item below.
        Intent intent = new Intent().putExtra("product", "xyq").putExtra("server_id", 1)
                .putExtra("key_game_order_sn", "G201").putExtra("key_equip_id", "201");
        EditDescribeActivity activity = Robolectric.buildActivity(EditDescribeActivity.class, intent).setup().get();
        ViewGroup tags = activity.findViewById(R.id.layout_diy_tag_container);
        // Three tag views and a click listener on submit are the signs that loading has finished;
        // clicking earlier could hit a button not yet wired.
        StandInServer.idleUntil(() -> tags.getChildCount() == 3 && activity.findViewById(R.id.btn_submit).hasOnClickListeners());

        // Tapping the first tag puts #全满# into the text; 4/100 counts its four characters against
        // a limit of 100.
        tags.getChildAt(0).performClick();
        assertEquals("#全满#", ((EditText) activity.findViewById(R.id.edit_diy_desc)).getText().toString());
        assertEquals("4/100", ((TextView) activity.findViewById(R.id.tv_word_count)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // The agreement box is ticked before submitting; a successful submit finishes with
        // RESULT_OK.
        activity.findViewById(R.id.btn_submit).performClick();
        StandInServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Opened again, the editor holds the saved description.
        EditDescribeActivity again = Robolectric.buildActivity(EditDescribeActivity.class, intent).setup().get();
        EditText edit = again.findViewById(R.id.edit_diy_desc);
        // Waits for the saved text to be loaded into the field.
        StandInServer.idleUntil(() -> edit.getText().length() > 0);
        assertEquals("#全满#", edit.getText().toString());
    }

    @Test
    public void aPaidDescriptionWithNoFeeGivenAnswersAnOrderAndStaysUnchangedWhileUnpaid() throws Exception {
        // Item G202, flagged as a paid description that still needs payment.
        Intent intent = new Intent().putExtra("product", "xyq").putExtra("server_id", 1)
                .putExtra("key_game_order_sn", "G202").putExtra("key_equip_id", "202")
                .putExtra("is_pay_diy", true).putExtra("is_need_pay", true);
        EditDescribeActivity activity = Robolectric.buildActivity(EditDescribeActivity.class, intent).setup().get();
        StandInServer.idleUntil(() -> activity.findViewById(R.id.btn_submit).hasOnClickListeners());
        ((EditText) activity.findViewById(R.id.edit_diy_desc)).setText("全新未鉴定");
        ((CheckBox) activity.findViewById(R.id.checkbox_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_submit).performClick();
        // 支付未完成 says the payment did not complete; the editor stays open.
        StandInServer.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        EditDescribeActivity again = Robolectric.buildActivity(EditDescribeActivity.class, intent).setup().get();
        StandInServer.idleUntil(() -> again.findViewById(R.id.btn_submit).hasOnClickListeners());
        // Reopened, the field is empty: the text submitted without payment was not saved.
        assertEquals("", ((EditText) again.findViewById(R.id.edit_diy_desc)).getText().toString());
    }
}
