/*
 * Checked exception type with a fixed serialVersionUID; its Companion holds no state, and the
 * public constructor taking a ConstructorMarker just delegates to the private one.
 */
package com.netease.cbg.activities;

import com.netease.loginapi.ConstructorMarker;

public final class ServerListDataError extends Exception {

    private static final long serialVersionUID = 1L;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
