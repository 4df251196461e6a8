/* Stand-in for the ad SDK (not served by any registry here): an empty view whose loads always fail. */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails, posted to the main thread; the SDK fetches an ad.
     */
    public void loadAd() {
        final AdError error = AdError.noFill(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
            }
        });
    }

    /** Drops the listener, so no answer of a pending load reaches the screen that is gone. */
    public void destroy() {
        listener = null;
    }
}
