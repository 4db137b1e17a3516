// Stands in for the NetEase account (URS) sign-in SDK's URSAPI: which call a result belongs to.
package com.netease.loginapi.expose;

public enum URSAPI {
    LOGIN, MOBILE_LOGIN, AQUIRE_SMS_CODE
}
