package com.netease.cc.services.global.chat;

import java.io.Serializable;

/**
 * The share ticket a share entry carries to the chat.
 */
public class ShareTicketInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
