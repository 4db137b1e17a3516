package com.netease.cbg.common;

import android.app.Application;
import android.util.Log;

import com.netease.cbg.kylin.AbsPatchEntrance;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.model.Thunder;

/**
 * Installs the hot-fix patches that the app holds: each entrance names the classes it patches and
 * their Thunders; each Thunder goes into its class's static "thunder" field.
 */
public class PatchHelper {
    private static final String TAG = "PatchHelper";
    /** The patch bundles: the internal patches and the fix patch. */
    static final String[] ENTRANCES = {
            "com.netease.cbg.kylin.internal.InternalPatchEntrance",
            "com.netease.cbg.kylin.fix.FixPatchEntrance",
    };
    private static boolean sInstalled;

    public static synchronized void init(Application application) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        for (String name : ENTRANCES) {
            try {
                AbsPatchEntrance entrance = (AbsPatchEntrance) Class.forName(name).newInstance();
                for (PatchedClassInfo info : entrance.getPatchedClassesInfo()) {
                    install(info);
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "patch bundle not installed: " + name, e);
            }
        }
    }

    private static void install(PatchedClassInfo info) throws ReflectiveOperationException {
        Thunder thunder = info.thunderClass.newInstance();
        java.lang.reflect.Field field = info.patchedClass.getDeclaredField("thunder");
        field.setAccessible(true);
        field.set(null, thunder);
        Log.i(TAG, "patched " + info.patchedClass.getName() + " with " + info.thunderClass.getName());
    }
}
