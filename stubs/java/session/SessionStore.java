// Stand-in for the CC live SDK's stored session: the source id (CC user id) of the logged-in CC
// account, "" when none.
package session;

import com.netease.cc.sdkwrapper.CCGRoomSDK;

public class SessionStore {
    public static String getSavedSourceId() {
        return CCGRoomSDK.getSourceId();
    }
}
