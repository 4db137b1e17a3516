// Stand-in for the CC live SDK's data of the room being watched: its anchor and game, its channel
// from the room session; multi-channel rooms, no theme.
package roomdata;

import com.netease.cc.roomdata.roomtheme.theme.RoomTheme;

import room.RoomSession;

public class RoomDataManager {
    private static final RoomDataManager sInstance = new RoomDataManager();
    private final RoomInfo roomInfo = new RoomInfo();

    public static RoomDataManager getInstance() {
        return sInstance;
    }

    public static RoomTheme getRoomTheme() {
        return null;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public int getChannelId() {
        return RoomSession.getInstance().getChannelId();
    }

    public boolean isSingleChannel() {
        return false;
    }

    public static class RoomInfo {
        public int anchorCcid;
        public int gameType;

        public int getAnchorCcid() {
            return anchorCcid;
        }

        public int getGameType() {
            return gameType;
        }
    }
}
