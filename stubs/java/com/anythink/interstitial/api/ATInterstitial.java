/* Stand-in for the ad SDK (not served by any registry here): never has an ad ready; loads always fail. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always false, unlike the SDK, which is true after a load.
     */
    public boolean isAdReady() {
        return false;
    }

    public void load() {
        final AdError error = AdError.noFill(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(error);
                }
            }
        });
    }

    public void show(Activity activity) {
        // Nothing is ever ready, so there is nothing to show.
    }
}
