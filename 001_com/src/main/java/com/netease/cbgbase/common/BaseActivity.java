package com.netease.cbgbase.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's activities: registers the activity stack, sets up the toolbar of the content
 * view as the action bar, and offers small helpers (context, toast, keyboard).
 */
public class BaseActivity extends AppCompatActivity {

    /** Name of the toolbar view id looked up in the content view. */
    public static final String TOOLBAR_ID_NAME = "toolbar";

    /**
     * Toolbar of the content view, set by {@link #setupToolbar()}; null when the layout has none.
     * Read by reflection by hot-fix patches, so keep the name.
     */
    protected Toolbar mToolbar;

    private boolean mSwipeBackEnable = true;
    private boolean mIsResumed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate so the stack also sees this activity's own creation.
        ActivityStack.getInstance().init(getApplication());
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        mIsResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public boolean isActivityResumed() {
        return mIsResumed;
    }

    /** True when this activity is the newest living one of the stack. */
    public boolean isTopActivity() {
        return ActivityStack.getInstance().getTopActivity() == this;
    }

    /**
     * Finds the toolbar of the content view (the view with id "toolbar", else the first Toolbar in
     * the view tree), installs it as the support action bar with an up arrow, and routes its
     * navigation click to {@link #onHomeActionPressed()}.
     */
    protected void setupToolbar() {
        Toolbar toolbar = null;
        int id = getResources().getIdentifier(TOOLBAR_ID_NAME, "id", getPackageName());
        if (id != 0) {
            View v = findViewById(id);
            if (v instanceof Toolbar) {
                toolbar = (Toolbar) v;
            }
        }
        if (toolbar == null) {
            toolbar = findToolbar(getWindow().getDecorView());
        }
        mToolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        if (getTitle() != null) {
            toolbar.setTitle(getTitle());
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleHomeAction();
            }
        });
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar t = findToolbar(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Called when the toolbar's up button is pressed. Return true when handled; by default
     * nothing is handled and the activity finishes.
     */
    protected boolean onHomeActionPressed() {
        return false;
    }

    private void handleHomeAction() {
        if (!onHomeActionPressed() && !isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleHomeAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void showToast(String msg) {
        if (msg == null || isFinishing()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Hides the soft keyboard of the focused view, if any. */
    public void hideKeyBoard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether a swipe from the edge may close this activity. */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }
}
