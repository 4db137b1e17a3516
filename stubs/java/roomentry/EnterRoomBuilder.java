// Stand-in for the CC live SDK's in-SDK room switch: it enters the room through the SDK stand-in.
package roomentry;

import android.content.Context;

import com.netease.cc.sdkwrapper.CCGRoomSDK;
import com.netease.cc.sdkwrapper.enterroom.CCGEnterRoomBuilder;

public class EnterRoomBuilder {
    private final CCGEnterRoomBuilder builder = new CCGEnterRoomBuilder();

    public EnterRoomBuilder(Context context) {
    }

    public EnterRoomBuilder setRoom(int roomId, int channelId) {
        builder.roomInfo(roomId, channelId);
        return this;
    }

    public EnterRoomBuilder setCcid(int ccid) {
        return this;
    }

    public EnterRoomBuilder setRoomType(int roomType) {
        builder.roomType(roomType);
        return this;
    }

    public void enter() {
        CCGRoomSDK.enterRoomWithBuilder(builder.build());
    }
}
