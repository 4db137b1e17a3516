/*
 * Feedback screen: the user types up to 200 characters and submits them with device and product
 * details to the "suggest" endpoint. As a TextWatcher, the activity saves the text before each
 * edit and restores it when an edit goes past 200 characters. The submit menu item checks length
 * again before sending. A successful response hides the submit item, shows a thank-you toast and
 * closes the screen 700 ms later.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.netease.cbg.R;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.util.CbgAppUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends CbgBaseActivity implements TextWatcher {
    public static Thunder thunder;
    private EditText submitEditText;
    /**
     * Controls whether onCreateOptionsMenu shows the submit item; it starts true and is cleared
     * after a successful submission.
     */
    private boolean submitEnabled;
    private Handler uiHandler;
    /**
     * Text as it was just before the latest edit, kept by beforeTextChanged for afterTextChanged
     * to restore.
     */
    private String lastText = null;
    private EditText contentEditText = null;

    public FeedbackActivity() {
        submitEnabled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] args = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, args, this, thunder, false, 524)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, args, this, thunder, false, 524);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar();
        setTitle("意见反馈");
        // Created on the UI thread in onCreate, so delayed runnables posted to it run on that
        // thread.
        uiHandler = new Handler();
        contentEditText = (EditText) findViewById(R.id.text1);
        contentEditText.addTextChangedListener(this);
        // Uses the same text1 view as contentEditText, so submission reads the text that
        // afterTextChanged keeps within 200 characters.
        submitEditText = (EditText) findViewById(R.id.text1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] args = {Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, args, this, thunder, false, 525)) {
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, args, this, thunder, false, 525);
            }
        }
        getMenuInflater().inflate(R.menu.action_submit, menu);
        // Reads submitEnabled each time the menu is rebuilt, so invalidateOptionsMenu after
        // success removes the item.
        menu.findItem(R.id.action_submit).setVisible(submitEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (thunder != null) {
            Class[] args = {MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, args, this, thunder, false, 526)) {
                return (Boolean) ThunderUtil.drop(new Object[]{item}, args, this, thunder, false, 526);
            }
        }
        if (item.getItemId() == R.id.action_submit) {
            String text = submitEditText.getText().toString();
            // Empty and over-200 texts get a toast and no request. The item counts as handled in
            // all three cases.
            if (text.length() == 0) {
                ToastUtils.show(this, "内容不能为空！");
            } else if (text.length() > 200) {
                ToastUtils.show(this, "内容不能超过200字！");
            } else {
                submitFeedback(text);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitFeedback(String text) {
        if (thunder != null) {
            Class[] args = {String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, args, this, thunder, false, 527)) {
                ThunderUtil.dropVoid(new Object[]{text}, args, this, thunder, false, 527);
                return;
            }
        }
        // Request parameters: the text, a fixed type, the device model and serial, the current
        // product identifier and the app type name. They are sent as a GET to "suggest" on the
        // root HTTP client.
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", text);
        params.put("type", "3");
        params.put("device_version", Build.MODEL);
        params.put("device_id", CbgAppUtil.getPhoneSerial(this));
        params.put("product", SettingData.getCurrentIdentifier());
        params.put("app_type", AppType.getInstance().getName());

        CbgAsyncHttpResponseHandler responseHandler = new FeedbackHandler(this);
        responseHandler.setDialog("正在提交...", true);
        GlobalConfig.getInstance().mRootHttp.get("suggest", params, responseHandler);
    }

    /**
     * Inner, non-static handler, so on success it can change the activity's submitEnabled and use
     * its uiHandler.
     */
    public class FeedbackHandler extends CbgAsyncHttpResponseHandler {
        public static Thunder thunder;

        public FeedbackHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (thunder != null) {
                Class[] args = {JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{jsonObject}, args, this, thunder, false, 523)) {
                    ThunderUtil.dropVoid(new Object[]{jsonObject}, args, this, thunder, false, 523);
                    return;
                }
            }
            // Hiding the submit item right away blocks a second submission during the 700 ms
            // before the screen closes.
            submitEnabled = false;
            invalidateOptionsMenu();
            ToastUtils.show(FeedbackActivity.this, "提交成功。感谢您的反馈！");
            uiHandler.postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] args = null;
                        if (ThunderUtil.canDrop(new Object[0], args, this, thunder, false, 522)) {
                            ThunderUtil.dropVoid(new Object[0], args, this, thunder, false, 522);
                            return;
                        }
                    }
                    // Skips finish if the activity is already closing, for example after the user
                    // pressed back during the delay.
                    if (isFinishing()) {
                        return;
                    }
                    FeedbackActivity.this.finish();
                }
            }, 700);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (thunder != null) {
            Class[] args = {CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, args, this, thunder, false, 528)) {
                ThunderUtil.dropVoid(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, args, this, thunder, false, 528);
                return;
            }
        }
        // Saves the text before each change so an edit that goes too long can be undone.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (thunder != null) {
            Class[] args = {Editable.class};
            if (ThunderUtil.canDrop(new Object[]{s}, args, this, thunder, false, 529)) {
                ThunderUtil.dropVoid(new Object[]{s}, args, this, thunder, false, 529);
                return;
            }
        }
        // Any edit that makes the text longer than 200 characters restores the saved text. For
        // example, pasting 5 characters into 199 gives 204, and the field goes back to the
        // 199-character text. That setText calls the watcher again, but the restored length is
        // within the limit, so nothing more happens.
        if (s.length() > 200) {
            contentEditText.setText(lastText);
        }
    }
}
