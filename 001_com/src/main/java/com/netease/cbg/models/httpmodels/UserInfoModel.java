package com.netease.cbg.models.httpmodels;

/**
 * The user's community profile from "comment/user_info" (its data object): avatar and nickname,
 * and the page where the user edits them.
 */
public class UserInfoModel {

    public UserInfo userInfo;
    public String userInfoUrl;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserInfoUrl() {
        return userInfoUrl;
    }

    /** Avatar url and nickname; either may be empty when the user has not set it. */
    public static class UserInfo {
        public String headUrl;
        public String nickname;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
