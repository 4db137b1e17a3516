/*
 * Holds the data for one share action: title, description, local image path, share link, image
 * URL, type and source, plus optional chat-message text and channel, room and record fields. There
 * are three ways to build it. The first derives the local image path from the logo URL. The second
 * takes the image path from the caller. The third carries only a chat message. Every String field
 * starts as "", so a field a constructor does not set reads as "" and never as null.
 */
package com.netease.cc.share;

import com.netease.cc.services.global.chat.ShareTicketInfo;
import com.netease.cc.utils.AppContextHolder;

import java.io.Serializable;

public class ShareItemModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible changes to
     * the class's fields.
     */
    private static final long serialVersionUID = -823282834516907773L;

    public ChannelShareModel shareModel;

    public ShareTicketInfo shareTicketInfo;

    public int channelId;

    public String recordId = "";

    public int roomId;

    public String nickName = "";

    private String title = "";// 标题

    private String desc = "";// 描述

    private String imgPath =  "";// 图片地址

    private String shareUrl = "";// 分享链接地址

    private String imgUrl = "";// 图片url

    private String shareChatMsg = "";

    public int source;

    private int type;

    /**
     * imgPath comes from ShareImageUtils.getImagePath, called with the application context and
     * logoUrl. The same logoUrl is also kept unchanged as imgUrl, so both the derived path and the
     * original URL stay available.
     */
    public ShareItemModel(String title, String desc, String shareUrl, int type, int source,
            String logoUrl) {
        this.title = title;
        this.desc = desc;
        this.imgPath = ShareImageUtils.getImagePath(AppContextHolder.getApplication(), logoUrl);
        this.shareUrl = shareUrl;
        this.type = type;
        this.source = source;
        this.imgUrl = logoUrl;
    }

    /**
     * The caller supplies imgPath directly and no path is computed. source is not set here, so it
     * stays 0 until setSource is called.
     */
    public ShareItemModel(String title, String desc, String imgPath, String shareUrl, int type,
            String logoUrl) {
        this.title = title;
        this.desc = desc;
        this.imgPath = imgPath;
        this.shareUrl = shareUrl;
        this.type = type;
        this.imgUrl = logoUrl;
    }

    /**
     * Only the message is set. The text fields keep their "" defaults, type and source stay 0, and
     * the object references stay null.
     */
    public ShareItemModel(String shareChatMsg) {
        this.shareChatMsg = shareChatMsg;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * This is the only getter that turns null into "", so it covers a null passed to the
     * constructor or setter. The other getters return whatever was stored, including null.
     */
    public String getShareChatMsg() {
        return shareChatMsg == null ? "" : shareChatMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setShareChatMsg(String shareChatMsg) {
        this.shareChatMsg = shareChatMsg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
