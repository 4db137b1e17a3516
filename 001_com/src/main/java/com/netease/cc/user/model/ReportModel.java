/*
 * Carries the details of one report against a user. The constructor fills in the reported user's
 * identity. Every other field keeps its default unless one of the fluent methods sets it. Each of
 * those methods returns this, so calls can be chained right after construction.
 */
package com.netease.cc.user.model;

import java.io.Serializable;

public class ReportModel implements Serializable {
    
    /**
     * These are the values used for reportType.
     */
    public static final int TYPE_REPORT_PIC_AND_VOICE = 0;  // 聊天图片和语音举报
    public static final int TYPE_REPORT_USER = 1;           // 用户举报
    public static final int TYPE_REPORT_COMMENT = 2;        // 评论举报
    /**
     * 举报类型
     */
    public int reportType;
    public int reportedUserCCID;
    public String reportedUserName;
    public String reportedUserPurl;
    public int reportedUserPtype;
    /**
     * The default "其他" stays in contentType until contentType(...) is called. chatMsgType stays -1
     * and reportedUserUID stays 0 unless a caller assigns them, because no method here sets either
     * field.
     */
    public int reportedUserUID = 0;
    public String reportedChatMsg = "";
    public int chatMsgType = -1;
    public String contentType = "其他";//被举报内容类型
    /**
     * These flags are boxed Booleans, so their setters accept null as well as true or false.
     */
    public Boolean bReportCustomFace = false;
    public Boolean bReportFromUserPage = false;
    public int reportSource = 0;
    
    /**
     * The parameter order differs from the field order: ptype comes before purl, and the name
     * comes last. Callers must pass arguments in this order.
     */
    public ReportModel(int reportType, int reportedUserCCID, int reportedUserPtype, String reportedUserPurl, String reportedUserName) {
        this.reportType = reportType;
        this.reportedUserCCID = reportedUserCCID;
        this.reportedUserName = reportedUserName;
        this.reportedUserPurl = reportedUserPurl;
        this.reportedUserPtype = reportedUserPtype;
    }

    /**
     * Each of these builder-style setters stores its value and returns this, so calls can be
     * chained, for example new ReportModel(...).contentType(t).reportSource(1).
     */
    public ReportModel bReportCustomFace(Boolean bReportCustomFace) {
        this.bReportCustomFace = bReportCustomFace;

        return this;
    }

    public ReportModel bReportFromUserPage(Boolean bReportFromUserPage) {
        this.bReportFromUserPage = bReportFromUserPage;

        return this;
    }

    public ReportModel contentType(String contentType) {
        this.contentType = contentType;

        return this;
    }

    public ReportModel reportSource(int reportSource) {
        this.reportSource = reportSource;

        return this;
    }

    public ReportModel reportedChatMsg(String chatMsg) {
        this.reportedChatMsg = chatMsg;
        return this;
    }

    
}
