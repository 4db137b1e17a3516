// Stand-in for the CC live room's theme listener.
package themehelper;

import com.netease.cc.roomdata.roomtheme.theme.RoomTheme;

public interface RoomThemeListener {
    void onThemeChanged(RoomTheme theme);
}
