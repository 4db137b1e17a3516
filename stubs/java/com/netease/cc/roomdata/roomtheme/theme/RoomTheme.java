// Stand-in for the CC live room's theme: the side list's collapse button image, tab background
// and content background colour (resource ids).
package com.netease.cc.roomdata.roomtheme.theme;

public class RoomTheme {
    public final SideList sideList = new SideList();

    public static class SideList {
        public int collapseBtnImgSrc;
        public int verticalTabBackground;
        public int contentBackgroundColorResId;
    }
}
