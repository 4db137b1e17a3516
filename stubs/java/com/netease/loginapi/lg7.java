// Stands in for the Epay SDK's URS settings of its switch-account sign-in: a the URS product id,
// b the server public key, c the client private key. The stand-in URSdk needs no keys.
package com.netease.loginapi;

public class lg7 {
    public static String a = "epay_sac";
    public static String b = "";
    public static String c = "";
}
