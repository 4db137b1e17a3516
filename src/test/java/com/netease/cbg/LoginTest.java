package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.FakeGameAuthActivity;
import com.netease.cbg.activities.LoginAuthActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.SettingData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: the channel sign-in with the test token, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void gameChosen() {
        SettingData.setCurrentIdentifier("xyq").save();
    }

    @Test
    public void channelSignInWithTheGamesTestTokenSignsTheGameIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CbgBaseActivity.login(host, "xyq");
        Intent next = shadowOf(host).getNextStartedActivity();
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class, next).setup().get();
        auth.findViewById(R.id.btn_auth_test).performClick();

        next = shadowOf(auth).getNextStartedActivity();
        final FakeGameAuthActivity fake = Robolectric.buildActivity(FakeGameAuthActivity.class, next).setup().get();
        fake.findViewById(R.id.btn_auth).performClick();
        StandInServer.idleUntil(fake::isFinishing);
        next = shadowOf(fake).getNextStartedActivity();
        assertNotNull(next.getStringExtra("cbgToken"));

        final LoginAuthActivity back = Robolectric.buildActivity(LoginAuthActivity.class, next).setup().get();
        StandInServer.idleUntil(back::isFinishing);
        assertTrue(LoginInformation.checkIsLogin());
        assertEquals("0000000000000001@ad.channel.example", LoginInformation.getLoginUrs());
    }

    @Test
    public void spentChannelTokenIsRefusedAndTheFailureShown() throws Exception {
        LoginInformation.saveLogin(null, null);
        Robolectric.buildActivity(LoginAuthActivity.class, new Intent().putExtra("cbgToken", "spent")).setup();
        StandInServer.idleUntil(() -> "授权登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginInformation.checkIsLogin());
    }
}
