// Stands in for the NetEase Epay payment SDK's SwitchAccountConfig: the server-set texts for URS
// sign-in error codes of its switch-account page. The stand-in has none configured.
package com.netease.epay.sdk.base.qconfig;

import java.util.HashMap;
import java.util.Map;

public class SwitchAccountConfig {

    private static final SwitchAccountConfig INSTANCE = new SwitchAccountConfig();

    private final Map<String, UrsErr> errors = new HashMap<>();

    public static SwitchAccountConfig query() {
        return INSTANCE;
    }

    /** The configured entry for this URS error code, or null. */
    public UrsErr getUrsErrByCode(String code) {
        return errors.get(code);
    }

    public static class UrsErr {
        public String code;
        public String msg;
        public String url;
        public boolean isAlert;
        public String btnTitle;
    }
}
