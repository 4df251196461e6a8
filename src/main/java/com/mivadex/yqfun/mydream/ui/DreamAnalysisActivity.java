/*
 * Shows the details of one dream handed over by the starting activity: onCreate sets the title and
 * back button, fills the text view from the intent's "dream" extra, then attaches and loads a
 * bottom banner ad that onDestroy destroys.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.mivadex.yqfun.mydream.bean.Dream;

public class DreamAnalysisActivity extends AppCompatActivity {

    private static final String TAG = "DreamAnalysisActivity";

    TextView mDreamList;
    ImageView backWrap;
    TextView simpleTitle;

    private Handler mHandler = new Handler();
    private Dream mDream;


    ATBannerView mBannerView;

    String PlacementId = "YOUR_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_dream_analysis);


        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("解梦详情");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The text view must be found before initData, which writes to it.
        mDreamList = findViewById(R.id.dreamList);
        initData();

        final FrameLayout adContainer = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        //Set the AD placement ID
        mBannerView.setPlacementId(PlacementId);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Full screen width in pixels, content height, bottom of the ad container.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adContainer.addView(mBannerView);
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
                // Detaches the banner on close; the parent check guards a second close.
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
        // mBannerView is always set in onCreate, so it can be destroyed here without a null check.
        mBannerView.destroy();
        super.onDestroy();
    }

    private void initData() {

        // Requires a Serializable Dream under the key "dream" with a non-null list; without them
        // the cast or the loop throws and the activity fails to open.
        mDream = (Dream) getIntent().getSerializableExtra("dream");

        StringBuilder sb = new StringBuilder();
        // Every entry, the last included, is followed by two newlines, so ["a", "b"] becomes
        // "a\n\nb\n\n".
        for (String s: mDream.list) {
            sb.append(s);
            sb.append("\n\n");
        }
        mDreamList.setText(sb);
    }


}
