// Stand-in for the CC live SDK's login entry: asks the host app for a CC login through the SDK's
// login callback, as the SDK does when a page needs one.
package login;

import com.netease.cc.sdkwrapper.CCGRoomSDK;

public class LoginLauncher {
    public static void open() {
        CCGRoomSDK.requestLogin();
    }
}
