/*
 * Drives the app from its launcher screen through at most four further screens under Robolectric.
 * After each screen it runs the main looper, takes the activity that screen started, or taps a
 * game on a game list when none was started, builds that activity from the same intent and prints
 * the visible text of its view tree. The run stops early when a screen starts nothing and shows no
 * game list.
 */
package com.netease.cbg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.cbg.activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The run command's launcher (run.sh): starts the app as Android would (CbgApp, then the launcher)
 * against the stand-in server that run.sh started, follows each screen that opens the next one,
 * and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // setup() takes the launcher through create, start and resume, as a launcher tap would.
        Activity screen = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(screen);
        for (int step = 0; step < 4; step++) {
            // Runs main-looper tasks due within one second of the looper's clock, so work the
            // screen posted with a delay can start the next activity.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // Each read removes the intent from the shadow's queue of started activities.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = chooseGame(screen);
            }
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            // About two seconds of real time in 50 ms steps, idling the main looper each time, so
            // results that other threads post while the new screen loads are handled before it is
            // printed.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(screen);
        }
    }

    /** On the game choice, taps the game named by -Dcbg.game, else the first one. */
    private Intent chooseGame(Activity screen) {
        AdapterView<?> list = screen.findViewById(com.netease.cbg.R.id.lv_games);
        if (list == null || list.getCount() == 0) {
            return null;
        }
        String wanted = System.getProperty("cbg.game", "");
        int position = 0;
        // Every match overwrites position, so the last item equal to the name wins; with no match
        // the first item is tapped.
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).equals(wanted)) {
                position = i;
            }
        }
        System.out.println("> tap: " + list.getItemAtPosition(position));
        list.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
