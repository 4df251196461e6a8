/* Stand-in for the ad SDK (not served by any registry here): only records that init ran. */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static volatile boolean sInitialised;

    /**
     * Only sets a flag, unlike the SDK's init.
     */
    public static void init(Context context, String appId, String appKey) {
        sInitialised = true;
    }

    public static boolean isInitialised() {
        return sInitialised;
    }
}
