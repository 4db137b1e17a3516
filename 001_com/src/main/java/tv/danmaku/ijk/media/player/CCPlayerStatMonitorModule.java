/*
 * Gives the player statistics helpers: process memory in megabytes, a brand-model device string
 * and the OS release. It also makes a per-session sampling decision. The configured fraction
 * "monitor_android_v1" is compared against the last characters of the session id, read as a
 * base-36 number.
 */
package tv.danmaku.ijk.media.player;

import android.os.Build;
import android.os.Debug;

public class CCPlayerStatMonitorModule {

    /**
     * Sums six Debug.MemoryInfo totals, which are in kilobytes, and divides by 1024; integer
     * division truncates, so 3071 KB gives 2.
     */
    public static int getAppMemory() {
        final Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        return (memoryInfo.getTotalPrivateClean() +
            memoryInfo.getTotalPrivateDirty() +
            memoryInfo.getTotalPss() +
            memoryInfo.getTotalSharedClean() +
            memoryInfo.getTotalSharedDirty() +
            memoryInfo.getTotalSwappablePss()) / 1024;
    }

    public static String getDeviceName() {
        StringBuilder model = new StringBuilder();
        // Produces e.g. "BRAND-MODEL" with a hyphen between the two Build fields.
        model.append(Build.BRAND).append("-").append(Build.MODEL);
        return model.toString();
    }

    public static String getDeviceVersion() {
        StringBuilder version = new StringBuilder();
        version.append(Build.VERSION.RELEASE);
        return version.toString();
    }

    /**
     * A null sid or a fraction of 0 disables monitoring; 1 or more enables it for every sid.
     */
    public boolean getEnableStatMonitor(String sid) {
        double plookup = PlayerOptionVersion.GetPlayerOptionVersionDouble("monitor_android_v1");
        if (sid == null || plookup == 0)
            return false;
        if (plookup >= 1)
            return true;
        char c;
        double base = 36;
        double target = 0;
        double ibase = 0;
        int lookup = 0;
        // thresholds are 1/36, 1/36^2 and 1/36^3 in float precision
        if (plookup > 0.02777777798473835 && sid.length() >= 1) {
            lookup = 1;
        } else if (plookup > 0.0007716049440205097 && sid.length() >= 2) {
            lookup = 2;
        } else if (plookup > 2.1433470465126447e-05 && sid.length() >= 3) {
            lookup = 3;
        } else {
            return false;
        }

        // The last character is the least significant digit. For example, fraction 0.01 gives
        // lookup 2; an sid ending in "3a" yields 10 + 3*36 = 118, above 0.01*1296 = 12.96, so the
        // result is false.
        for (int i=0;i<lookup;i++) {
            c = sid.charAt(sid.length()-1-i);
            // converSid returns any character outside 0-9 and a-z unchanged, so an uppercase or
            // other character makes the result false.
            if ((c-converSid(c)) == 0)
                return false;
            ibase = Math.pow(base, i);
            target = target+converSid(c)*ibase;
        }

        // With one digit and fraction 0.5 the limit is 18, so "0" through "i" (values 0 to 18)
        // pass and "j" (19) fails.
        if (target <= plookup*Math.pow(base, lookup))
            return true;
        return false;
    }

    /**
     * Maps '0'-'9' to 0-9 and 'a'-'z' to 10-35, and returns any other character as is.
     */
    private int converSid(int c) {
        int ret = c;
        if (c >= '0' && c <= '9') {
            ret = c - '0';
        }
        else if (c >= 'a' && c <= 'z') {
            ret = c - 'a' + 10;
        }
        return ret;
    }
}
