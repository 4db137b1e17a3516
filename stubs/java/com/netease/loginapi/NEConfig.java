// Stands in for the NetEase account (URS) sign-in SDK's NEConfig: the settings of one product
// (product id and keys) and, after a sign-in through the stand-in URSdk, the signed-in account's
// id, token and key.
package com.netease.loginapi;

public class NEConfig {

    public static boolean SDK_DEBUG = false;

    private final String product;
    private final String serverPublicKey;
    private final String clientPrivateKey;
    String id;
    String token;
    String key;

    NEConfig(String product, String serverPublicKey, String clientPrivateKey) {
        this.product = product;
        this.serverPublicKey = serverPublicKey;
        this.clientPrivateKey = clientPrivateKey;
    }

    public static void setDebug(boolean debug) {
        SDK_DEBUG = debug;
    }

    public String getProduct() {
        return product;
    }

    /** The signed-in account, or null. */
    public String getId() {
        return id;
    }

    /** The session token of the last sign-in, or null. */
    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    synchronized void setLogin(String id, String token, String key) {
        this.id = id;
        this.token = token;
        this.key = key;
    }

    public static class NEConfigBuilder {
        private String product = "";
        private String serverPublicKey = "";
        private String clientPrivateKey = "";

        public NEConfigBuilder product(String product) {
            this.product = product;
            return this;
        }

        public NEConfigBuilder ursServerPublicKey(String key) {
            this.serverPublicKey = key;
            return this;
        }

        public NEConfigBuilder ursClientPrivateKey(String key) {
            this.clientPrivateKey = key;
            return this;
        }

        public NEConfig build() {
            return new NEConfig(product, serverPublicKey, clientPrivateKey);
        }
    }
}
