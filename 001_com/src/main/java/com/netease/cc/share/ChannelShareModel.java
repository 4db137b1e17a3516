package com.netease.cc.share;

import java.io.Serializable;

/**
 * The room a share entry points at.
 */
public class ChannelShareModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
