/*
 * Fragment built on BaseBindMobileFragment that shows one of two layouts: one to go and set a
 * mobile number, or one to bind with an SMS code. onViewCreated runs initView, which finds the
 * views, wires the bind button and creates an SmsCodeHelper for the "mobile/send_bind_sms"
 * request. It then runs updateView, which picks a layout from the inherited ursMobile. Text in the
 * helper's watched field enables the button only while that text is non-empty, and a click passes
 * the helper's code to submitBind. onDestroyView releases the helper.
 */
package com.netease.cbg.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.activities.BindNewMobileActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.SimpleTextWatcher;
import com.netease.loginapi.SmsCodeHelper;

public class BindMobileFragmentThirdAccount extends BindNewMobileActivity.BaseBindMobileFragment
        implements View.OnClickListener {
    /**
     * Checked at the start of each method in this class; when it is set and ThunderUtil.canDrop
     * agrees, ThunderUtil handles the call instead of the body.
     */
    public static Thunder thunder4;

    private TextView bindButton;
    private SmsCodeHelper smsSender;
    private View gotoSetLayout;
    private View bindLayout;
    private TextView mobileText;

    /**
     * Requires initView to have run first, since it uses gotoSetLayout, bindLayout and mobileText.
     */
    private void updateView() {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder4, false, 10695)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder4, false, 10695);
        } else {
            ThunderUtil.canTrace(10695);
            // With no ursMobile, only the go-set layout shows; otherwise the bind layout shows
            // along with the number.
            if (TextUtils.isEmpty(ursMobile)) {
                gotoSetLayout.setVisibility(View.VISIBLE);
                bindLayout.setVisibility(View.GONE);
            } else {
                gotoSetLayout.setVisibility(View.GONE);
                bindLayout.setVisibility(View.VISIBLE);
                // The formatted number wins. For example, if ursMobileFormat is empty but
                // ursMobile is not, the raw ursMobile is shown.
                if (!TextUtils.isEmpty(ursMobileFormat)) {
                    mobileText.setText(ursMobileFormat);
                } else {
                    mobileText.setText(ursMobile);
                }
            }
        }
    }

    /**
     * Needs the fragment's view, which is why onViewCreated calls it, since getView already
     * returns the inflated layout there.
     */
    private void initView() {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder4, false, 10696)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder4, false, 10696);
        } else {
            ThunderUtil.canTrace(10696);
            bindButton = (TextView) findViewById(R.id.btn_bind);
            bindButton.setOnClickListener(this);
            // The helper receives the activity, this fragment's view, the "mobile/send_bind_sms"
            // path and mProductFactory; onClick reads its code later.
            smsSender = new SmsCodeHelper(getActivity(), getView(), "mobile/send_bind_sms", null, mProductFactory);
            smsSender.setTextWatcher(new SimpleTextWatcher() {
                public static Thunder thunder;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)},
                            new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                            this, thunder, false, 10691)) {
                        ThunderUtil.dropVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)},
                                new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                                this, thunder, false, 10691);
                    } else {
                        ThunderUtil.canTrace(10691);
                        // The button is enabled exactly while the watched text is non-empty, so
                        // clearing the text disables it again.
                        bindButton.setEnabled(!TextUtils.isEmpty(s));
                    }
                }
            });
            // updateView reads these three views.
            bindLayout = findViewById(R.id.layout_bind);
            mobileText = (TextView) findViewById(R.id.tv_urs_mobile);
            gotoSetLayout = findViewById(R.id.layout_goto_set);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState},
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                this, thunder4, false, 10693)) {
            return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState},
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    this, thunder4, false, 10693);
        } else {
            ThunderUtil.canTrace(10693);
            return inflater.inflate(R.layout.fragment_bind_new_mobile_third_account, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder4, false, 10692)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder4, false, 10692);
        } else {
            ThunderUtil.canTrace(10692);
            super.onDestroyView();
            // Releases the helper created in initView, which onViewCreated runs before this can be
            // reached.
            smsSender.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[]{view, savedInstanceState},
                new Class[]{View.class, Bundle.class}, this,
                thunder4, false, 10694)) {
            ThunderUtil.dropVoid(new Object[]{view, savedInstanceState},
                    new Class[]{View.class, Bundle.class}, this,
                    thunder4, false, 10694);
        } else {
            ThunderUtil.canTrace(10694);
            super.onViewCreated(view, savedInstanceState);
            // Order matters, because updateView uses views that initView looks up.
            initView();
            updateView();
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder4 != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this,
                thunder4, false, 10697)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this,
                    thunder4, false, 10697);
        } else {
            ThunderUtil.canTrace(10697);
            int id = v.getId();
            if (id == R.id.btn_bind) {
                // Sends the helper's current code, with an empty second argument, to the inherited
                // submitBind.
                submitBind(smsSender.getCode(), "");
            }
        }
    }

}
