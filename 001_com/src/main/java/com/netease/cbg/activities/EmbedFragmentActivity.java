/*
 * Generic host activity that shows any Fragment named in its launching intent. The caller passes
 * the fragment's class, a title and a show-title flag under the prefixed EXTRA_ keys. onCreate
 * sets up the toolbar from those extras, creates the fragment by reflection and adds it to the
 * layout_fragment container, giving it the whole intent extras bundle as its arguments.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.app.AppNotificationManager;

public class EmbedFragmentActivity extends CbgBaseActivity {
    private static final String TAG = "EmbedFragmentActivity";
    public static Thunder thunder;
    /**
     * The prefix keeps these keys apart from other extras, for example
     * "EmbedFragmentActivity_<hash of TAG>_extra_title".
     */
    private static final String EXTRA_PREFIX = TAG + '_' + TAG.hashCode() + '_';
    public static final String EXTRA_FRAGMENT_CLASS = EXTRA_PREFIX + "extra_fragment_class";
    public static final String EXTRA_TITLE = EXTRA_PREFIX + "extra_title";
    public static final String EXTRA_SHOW_TITLE = EXTRA_PREFIX + "extra_show_title";

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] args = null;
            if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 373)) {
                ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 373);
                return;
            }
        }
        super.onResume();
        // Clears any in-app notification view helper each time this activity returns to the
        // foreground.
        AppNotificationManager.getInstance().setAppNotificationViewHelper(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] args = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, args, this, thunder, false, 374)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, args, this, thunder, false, 374);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_embed_fragment);
        setupToolbar();
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The toolbar is shown unless the caller passes false for EXTRA_SHOW_TITLE.
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true)) {
            mToolbar.setVisibility(View.GONE);
        }

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // EXTRA_FRAGMENT_CLASS must hold a Fragment subclass with an accessible no-argument
            // constructor. If newInstance fails with InstantiationException or
            // IllegalAccessException, the trace is printed and the container stays empty.
            Fragment fragment = ((Class<Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS)).newInstance();
            // The fragment receives every intent extra, including the class, title and flag keys.
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.layout_fragment, fragment);
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
