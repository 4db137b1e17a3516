/*
 * Walks a new user from the launcher through the game list to the product main screen while the
 * app talks to StandInServer, and also covers the game-choice shortcuts, an expired session and
 * the static-file update on resume. The server is started once per class before any test. Each
 * test begins with no product identifier saved, so the launcher treats the user as new, and tests
 * that need a product save one themselves.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.activities.LoadingActivity;
import com.netease.cbg.activities.NewMainActivity;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.SettingData;
import com.netease.cbgbase.staticfiles.StaticFileManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The start: launcher, game choice and product main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // start() reuses the running server when the cbg.server property is already set, so this
        // costs nothing after the first class.
        StandInServer.start();
    }

    @Before
    public void newUser() {
        // A null identifier means no game has been chosen, which is what keeps the game list open
        // in the choice test.
        SettingData.setCurrentIdentifier(null).save();
    }

    @Test
    public void newUserReachesTheProductMainScreenWithTheServersKinds() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Runs main-looper work due within the next second, by which point the launcher is
        // expected to have started the game choice.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());

        NewMainActivity choice = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        ListView games = choice.findViewById(R.id.lv_games);
        // The first row is the game picked next; choosing it passes "xyq" as the product extra.
        assertEquals("梦幻西游", games.getItemAtPosition(0));
        games.performItemClick(null, 0, 0);
        next = shadowOf(choice).getNextStartedActivity();
        assertEquals(ProductMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xyq", next.getStringExtra("product"));

        final ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class, next).setup().get();
        // The kinds come from the server, so the looper is pumped until a visible 召唤兽 label
        // appears; 选择服务器 is then checked on the same screen.
        StandInServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "召唤兽"));
        assertTrue(shows(main.getWindow().getDecorView(), "选择服务器"));
    }

    @Test
    public void gameChoiceListsTheGamesUntilOneIsChosenThenGoesStraightOn() {
        NewMainActivity first = Robolectric.buildActivity(NewMainActivity.class,
                new Intent().putExtra(NewMainActivity.KEY_SELECT_LAST_GAME, true)).setup().get();
        // With no game saved, select-last-game cannot skip ahead, so the list stays open with all
        // three games.
        assertFalse(first.isFinishing());
        assertEquals(3, ((ListView) first.findViewById(R.id.lv_games)).getCount());

        // Once dh2 is saved, the same intent finishes the screen at once and opens the product
        // screen for dh2.
        SettingData.setCurrentIdentifier("dh2").save();
        NewMainActivity again = Robolectric.buildActivity(NewMainActivity.class,
                new Intent().putExtra(NewMainActivity.KEY_SELECT_LAST_GAME, true)).setup().get();
        assertTrue(again.isFinishing());
        assertEquals("dh2", shadowOf(again).getNextStartedActivity().getStringExtra("product"));

        // The switch extra keeps the list open even with a game saved.
        NewMainActivity switching = Robolectric.buildActivity(NewMainActivity.class,
                new Intent().putExtra(NewMainActivity.KEY_SWITCH, true)).setup().get();
        assertFalse(switching.isFinishing());
    }

    @Test
    public void expiredSessionFromTheServerIsShown() throws Exception {
        // A login is saved locally with no sign-in on the server, so the main screen's request is
        // expected to come back as expired and show the toast.
        LoginInformation.saveLogin("test@163.com", "xyq");
        Intent intent = new Intent().putExtra("product", "xyq");
        Robolectric.buildActivity(ProductMainActivity.class, intent).setup();
        StandInServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResumeAppliesTheDownloadedStaticFilesAndClosesItsProgressDialog() throws Exception {
        SettingData.setCurrentIdentifier("xyq").save();
        ActivityController<ProductMainActivity> main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup();
        // Waits until downloaded static files are pending; the pause and resume then apply them,
        // after which nothing is pending and the latest dialog is a progress dialog that is no
        // longer showing.
        StandInServer.idleUntil(() -> StaticFileManager.getInstance().checkHasDownloadFile());
        main.pause().resume();
        StandInServer.idleUntil(() -> !StaticFileManager.getInstance().checkHasDownloadFile()
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given string; a view that is
     * not visible cuts off its whole subtree, so text in a hidden tab does not count, and
     * contentEquals lets spanned text match as well.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
