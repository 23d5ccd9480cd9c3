// Stand-in for the player kit's experiment settings (com.ss.android.ugc.playerkit): the defaults, no experiment.
package com.ss.android.ugc.playerkit.exp;

public class PlayerSettingCenter {
    public interface Blocklist {
        boolean isBlocked(int key);
    }

    public static boolean getEnableDynamicOptionsToStatic() {
        return false;
    }

    public static int getDynamicOptionsToStaticLowerBound() {
        return 40000;
    }

    public static int getDynamicOptionsToStaticUpperBound() {
        return 49999;
    }

    public static Blocklist getConfigCenterDynamicToStaticBlocklist() {
        return key -> false;
    }
}
