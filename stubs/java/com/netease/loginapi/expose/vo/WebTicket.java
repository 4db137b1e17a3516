// Stands in for the NetEase account (URS) sign-in SDK's WebTicket: a signed-in web page address.
package com.netease.loginapi.expose.vo;

public class WebTicket {

    public String recommendUrl;

    public WebTicket(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }
}
