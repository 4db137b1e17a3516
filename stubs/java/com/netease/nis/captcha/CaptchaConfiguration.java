// Stands in for the NetEase Yidun captcha SDK's CaptchaConfiguration: the captcha settings; the
// stand-in sign-in asks for no captcha.
package com.netease.nis.captcha;

public class CaptchaConfiguration {

    public static class Builder {
        public Builder() {
        }
    }
}
