// Stand-in for the CC live SDK's session of the room being watched; the stand-in room sets it.
package room;

public class RoomSession {
    private static final RoomSession sInstance = new RoomSession();
    private int roomId;
    private int channelId;

    public static RoomSession getInstance() {
        return sInstance;
    }

    public void setRoom(int roomId, int channelId) {
        this.roomId = roomId;
        this.channelId = channelId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getChannelId() {
        return channelId;
    }
}
