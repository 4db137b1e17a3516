package com.netease.cbg.condition;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the condition module's own screens: a toolbar with a back arrow when the layout has one.
 */
public class ConditionBaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    /**
     * Uses the layout's view with id "toolbar" as the action bar, if there is one.
     */
    protected void setupToolbar() {
        int id = getResources().getIdentifier("toolbar", "id", getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (!(view instanceof Toolbar)) {
            return;
        }
        setSupportActionBar((Toolbar) view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
