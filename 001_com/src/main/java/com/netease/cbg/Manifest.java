/*
 * Holds the app's custom permission name as a string constant.
 */
package com.netease.cbg;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.netease.channelcbg.permission.MIPUSH_RECEIVE";
  }
}
