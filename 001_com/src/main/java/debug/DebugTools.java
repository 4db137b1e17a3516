package debug;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.config.DebugSettings;
import com.netease.cbg.setting.SettingManager;

/**
 * The debug tools' state: the test-server addresses and http debugging. reset() puts them back to
 * their defaults, only while DebugSettings allows it.
 */
public class DebugTools {
    private static final DebugTools INSTANCE = new DebugTools();

    public static DebugTools getInstance() {
        return INSTANCE;
    }

    public void reset() {
        if (!DebugSettings.getInstance().isFlag()) {
            return;
        }
        CbgApp.getContext().getSharedPreferences("server", Context.MODE_PRIVATE).edit().clear().commit();
        SettingManager.getInstance().debugTime.set(0);
    }
}
