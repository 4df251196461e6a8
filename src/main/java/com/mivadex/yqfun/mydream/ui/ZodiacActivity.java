/*
 * Shows the detail screen for one zodiac sign: it reads a title and a position from the launching
 * intent, shows the matching picture, and asks a web API for the sign's data using one character
 * of the title as the keyword. OkHttp delivers the response on a background thread, so the
 * callback passes the raw JSON to mHandler as a message with what 112. The handler parses that
 * JSON on the main thread and fills eleven labelled text views. Failures show a short toast
 * through T. An interstitial ad is created at start, shown at once if it is ready and loaded
 * otherwise, and loaded again each time it is closed.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;
import com.mivadex.yqfun.mydream.util.URLs;
import com.mivadex.yqfun.mydream.util.soures.AdvertApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ZodiacActivity extends AppCompatActivity {
    private Handler mHandler;
    /**
     * Each of these views is filled by updateViews from one key of the result object, with a fixed
     * Chinese label in front.
     */
    private TextView tv_years, tv_fw, tv_xyh, tv_sc, tv_sz, tv_ys, tv_sy, tv_aq, tv_xg, tv_yd, tv_qd;
    TextView tvTitle, simpleTitle;
    ImageView backWrap;
    private ImageView iv;

    private String TAG = "ZodiacActivity";
    private int position;
    String title;

    /**
     * One picture per sign, twelve in all; the intent's position picks the entry, so it must lie
     * from 0 to 11.
     */
    int[] images = {R.mipmap.img_zc1, R.mipmap.img_zc2, R.mipmap.img_zc3, R.mipmap.img_zc4, R.mipmap.img_zc5,
            R.mipmap.img_zc6, R.mipmap.img_zc7, R.mipmap.img_zc8, R.mipmap.img_zc9, R.mipmap.img_zc10, R.mipmap.img_zc11,
            R.mipmap.img_zc12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac);
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZodiacActivity.this.finish();
            }
        });
        tv_years = findViewById(R.id.tv_years);
        tv_fw = findViewById(R.id.tv_fw);
        tv_xyh = findViewById(R.id.tv_xyh);
        tv_sc = findViewById(R.id.tv_sc);
        tv_sz = findViewById(R.id.tv_sz);
        tv_ys = findViewById(R.id.tv_ys);
        tv_sy = findViewById(R.id.tv_sy);
        tv_aq = findViewById(R.id.tv_aq);
        tv_xg = findViewById(R.id.tv_xg);
        tv_yd = findViewById(R.id.tv_yd);
        tv_qd = findViewById(R.id.tv_qd);
        tvTitle = findViewById(R.id.tvTitle);
        simpleTitle = findViewById(R.id.simpleTitle);
        title = getIntent().getStringExtra("title");
        // With no extra, position falls back to 0, which is the first picture.
        position = getIntent().getIntExtra("position", 0);
        simpleTitle.setText("生肖解析");
        tvTitle.setText(title);
        iv = findViewById(R.id.iv);
        iv.setImageResource(images[position]);
        Log.i(TAG, "onCreate-title: " + title);
        Log.i(TAG, "onCreate-position: " + position);
        // Keeps only the character at index 1, so the title needs at least two characters; for a
        // title "ABC" the keyword is "B".
        String keyword = title.substring(1, 2);
        // The handler must exist before queryZodiac runs, because the network callback posts to
        // mHandler.
        initHandler();
        queryZodiac(keyword);
        Interstitialdata();
    }

    /**
     * The handler is built in onCreate without an explicit looper, so it uses the main thread's
     * looper and its callback may touch views.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Message 111 runs the query again with msg.obj as the keyword, and message 112
                // carries the response body to be parsed.
                if (msg.what == 111) {
                    queryZodiac((String) msg.obj);
                } else if (msg.what == 112) {
                    updateViews((String) msg.obj);
                }
                return false;
            }
        });
    }

    /**
     * Expects a top-level object with error_code and result, and parses result as a nested object
     * only when error_code is 0. A missing key throws JSONException, which is caught here, so
     * views set before that key keep their new text.
     */
    private void updateViews(String obj) {
        //解析json数据
        try {
            JSONObject map = new JSONObject(obj);
            int error_code = map.getInt("error_code");
            String result = map.getString("result");
            if (error_code == 0) {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    tv_years.setText("生肖年份 : " + json.getString("years"));
                    tv_fw.setText("吉祥方位 : " + json.getString("fw"));
                    tv_xyh.setText("幸运花 : " + json.getString("xyh"));
                    tv_sc.setText("吉忌颜色 : " + json.getString("sc"));
                    tv_sz.setText("吉凶数字 : " + json.getString("sz"));
                    tv_ys.setText("总体运势 : " + json.getString("ys"));
                    tv_sy.setText("事业 : " + json.getString("sy"));
                    tv_aq.setText("爱情 : " + json.getString("aq"));
                    tv_xg.setText("性格 : " + json.getString("xg"));
                    tv_yd.setText("优点 : " + json.getString("yd"));
                    tv_qd.setText("缺点 : " + json.getString("qd"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void queryZodiac(String key) {
        // The base URL already carries its key parameter, so the keyword is appended as a further
        // "&" parameter.
        String url = URLs.ZodiacUrl + "&keyword=" + key;
        OkHttpUtils.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on an OkHttp thread, and the toast has to be posted to the UI
                // thread.
                runOnUiThread(() -> T.show("获取数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body in one go, and a body can be read only
                        // once.
                        String json = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + json);
                        //发送消息
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = json;
                        // The message is sent to mHandler rather than updating views here, because
                        // this callback is not on the main thread.
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> T.show("获取数据失败"));
                }
            }
        });
    }

    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = AdvertApi.C_PlacementId;
    /**
     * Set to true when a load succeeds and to false when it fails; it starts as true.
     */
    private boolean isLoaded = true;

    private void Interstitialdata() {
        // The ad is bound to this activity and to the interstitial placement ID from AdvertApi.
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoaded = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                isLoaded = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Starting a new load after each close means a fresh ad is cached for the next
                // show.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        // The ad is shown only by this check; a load started here or in onInterstitialAdClose only
        // caches the ad.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(this);
        } else {
            mInterstitialAd.load();
        }
    }
}
