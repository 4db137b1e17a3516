/*
 * Hosts a single fragment whose class is chosen at run time. showFragment packs the caller's
 * arguments and the class name into the intent. onCreate builds the fragment through the
 * FragmentFactory, hands it every extra except the class key as its arguments, and places it in
 * the container. When the screen is recreated, the fragment manager restores its own fragment
 * instead.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.netease.cbg.R;

/**
 * A plain screen that shows one fragment: the fragment class comes in "key_fragment_class", the
 * other extras become its arguments, and "title" (optional) is the toolbar title.
 */
public class ContainerActivity extends CbgBaseActivity {
    public static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
    public static final String KEY_TITLE = "title";

    public static void showFragment(Context context, Class<? extends Fragment> fragmentClass) {
        showFragment(context, fragmentClass, null);
    }

    public static void showFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        // A null context or class does nothing, without any error.
        if (context == null || fragmentClass == null) {
            return;
        }
        Intent intent = new Intent(context, ContainerActivity.class);
        // The caller's arguments go in first, so a KEY_FRAGMENT_CLASS inside them is overwritten
        // by fragmentClass.
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // After recreation the fragment manager has already restored the fragment; adding another
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String className = getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
        // Without a class name there is nothing to show, so the screen closes at once.
        if (TextUtils.isEmpty(className)) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        // Copies the extras so that removing the class key leaves the intent unchanged; the title
        // stays among the arguments.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.remove(KEY_FRAGMENT_CLASS);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, fragment)
                .commit();
    }
}
