package com.mivadex.yqfun.mydream;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.mivadex.yqfun.mydream.util.T;

/**
 * Keeps the application instance, gives T its context and starts the ad SDK on request.
 */
public class MyApplication extends Application {
    /**
     * Passed with the key to ATSDK.init in initAtsdk.
     */
    public final static String TopOn_AppId = "YOUR_TOPON_APP_ID";
    public final static String TopOn_AppKey = "YOUR_TOPON_APP_KEY";

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity runs, so initAtsdk and T can rely on them.
        instance = this;
        T.context = this;
    }

    /**
     * Called by MainActivity once its pages are set up.
     */
    public static void initAtsdk() {
        // instance is set only in onCreate, so calling this any earlier passes null.
        ATSDK.init(instance, TopOn_AppId, TopOn_AppKey);
    }
}
