// Stands in for the NetEase account (URS) sign-in SDK's URSCaptchaConfiguration: the captcha
// settings for a sign-in. The stand-in server asks for no captcha, so it is only carried along.
package com.netease.loginapi.expose.vo;

import android.app.Activity;

import com.netease.nis.captcha.CaptchaConfiguration;

public class URSCaptchaConfiguration {

    private final CaptchaConfiguration.Builder builder;
    private final Activity activity;

    private URSCaptchaConfiguration(CaptchaConfiguration.Builder builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    public static URSCaptchaConfiguration createCaptchaConfigurationBuilder(CaptchaConfiguration.Builder builder,
                                                                            Activity activity) {
        return new URSCaptchaConfiguration(builder, activity);
    }
}
