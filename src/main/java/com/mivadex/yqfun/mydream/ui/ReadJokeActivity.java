/*
 * Shows the text of a single joke taken from the intent extra "text_content", under the same
 * header title as the joke list. It sets up a bottom banner ad the same way JokeActivity does and
 * releases it in onDestroy.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.mivadex.yqfun.mydream.R;

public class ReadJokeActivity extends AppCompatActivity {
    private static final String TAG = "ReadJokeActivity";
    ImageView backWrap;
    TextView simpleTitle;
    TextView tv_content;
    /**
     * Same banner placement value as JokeActivity uses.
     */
    String PlacementId = "b61036c69111e8";
    ATBannerView mBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke_read);

        simpleTitle  = findViewById(R.id.simpleTitle);
        simpleTitle.setText("最新笑话");
        backWrap  = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_content = findViewById(R.id.tv_content);
        // If the extra is absent, getStringExtra returns null and setText leaves the text view
        // empty.
        String s = getIntent().getStringExtra("text_content");
        tv_content.setText(s);
        //Topon Banner 广告填充
        FrameLayout bannerFrameLayout = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Full screen width in pixels, wrapped height, anchored at the bottom of the ad container.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerFrameLayout.addView(mBannerView);
        // The listener is registered before loadAd so load and refresh failures are logged.
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Removes the banner from its parent when it closes; the checks make a repeated
                // close do nothing.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        mBannerView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        mBannerView.destroy();
        super.onDestroy();
    }
}
