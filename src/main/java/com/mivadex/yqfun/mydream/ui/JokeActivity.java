/*
 * Shows a paged list of jokes fetched over HTTP and hosts a bottom banner ad and an interstitial
 * ad. onCreate wires the views, creates a Handler on the thread running onCreate, requests page 1
 * and then sets up both ads. queryJokes fetches asynchronously and passes the raw JSON body to the
 * handler as a message, so updateListView parses it and appends to mJokes on the UI thread. The
 * two scroll callbacks work as a pair. onScroll sets isLastRow when the last item is visible, and
 * onScrollStateChanged, once scrolling stops, clears the flag, increments page and requests the
 * next page.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.adpater.JokeAdapter;
import com.mivadex.yqfun.mydream.bean.JokeBean;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokeActivity extends AppCompatActivity implements AbsListView.OnScrollListener{

    private String TAG = "JokeActivity";
    private JokeAdapter mAdapter;
    /**
     * The list handed to the adapter; this class only appends parsed jokes to it, so it keeps
     * growing as further pages arrive.
     */
    private List<JokeBean> mJokes;
    private Handler mHandler;
    private ListView mListData;
    private TextView textHint;
    /**
     * Number of the most recently requested page; it starts at 1 and is incremented before each
     * further request, so the second request asks for page=2.
     */
    private int page=1;
    /**
     * Set by onScroll when the end of the list is visible, then consumed and reset by
     * onScrollStateChanged before it triggers a load.
     */
    boolean isLastRow = false;

    ImageView backWrap;
    TextView simpleTitle;

    //横幅广告位ID
    String PlacementId = "b61036c69111e8";
    //插屏广告位ID
    private String C_PlacementID = "b6103644616003";

    //Topon banner
    ATBannerView mBannerView;
    // 插屏
    private ATInterstitial mInterstitialAd;
    private boolean isLoaded = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        mListData = findViewById(R.id.listData);
        simpleTitle  = findViewById(R.id.simpleTitle);
        simpleTitle.setText("最新笑话");
        backWrap  = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no Looper argument the Handler binds to the thread running onCreate, the UI thread,
        // which is why network results are routed here instead of touching the adapter from the
        // HTTP callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // 112 is the only message this handler acts on; it must match msg.what set in
                // queryJokes.
                if (msg.what == 112) {
                    updateListView((String)msg.obj);
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });

        // The same list is passed to the adapter again after each page in updateListView, just
        // before notifyDataSetChanged.
        mJokes = new ArrayList<JokeBean>();
        mAdapter = new JokeAdapter(this);
        mAdapter.setJokes(mJokes);
        mListData.setAdapter(mAdapter);
        mListData.setOnScrollListener(this);
        // The first page is requested before the ads are set up; its result arrives later through
        // the handler.
        queryJokes(page);

        //Topon Banner 横幅广告填充
        FrameLayout adContainerView = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The banner spans the full screen width in pixels, wraps its height and sits at the
        // bottom of the container.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adContainerView.addView(mBannerView);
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
                //移除旧的广告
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
        // The listener is registered before loading so load failures reach onBannerFailed.
        mBannerView.loadAd();

        Interstitialdata();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        mBannerView.destroy();
        super.onDestroy();
    }

    private void queryJokes(int page) {

        // Each request asks for ten jokes on the given page, for example page 3 gives
        // page=3&pagesize=10. Both callbacks go through runOnUiThread for toasts and the handler
        // for data, so neither touches views directly.
        OkHttpUtils.get("http://v.juhe.cn/joke/content/text.php?key=YOUR_API_KEY&page="+page+"&pagesize=10", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> T.show("获取数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    // A missing body ends the callback quietly: no toast, and the list stays as it
                    // was.
                    if (body == null) {
                        return;
                    }
                    // string() reads the whole body into memory, so the body can be read only
                    // once.
                    String result = body.string();
                    Log.i(TAG, "获取数据成功.. body: " + result);

                    // obtain() takes a message from the shared pool, so a new one is not allocated
                    // for each page.
                    Message msg = Message.obtain();
                    msg.what = 112;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> T.show("获取数据失败"));
                }
            }

        });
    }

    /**
     * Expects a top-level object with "error_code" and "result", where "result" holds an object
     * whose "data" array has items with content, hashId, unixtime and updatetime. A missing key
     * anywhere throws JSONException, which is only logged. The loop then stops and
     * notifyDataSetChanged is skipped for that page.
     */
    private void updateListView(String response) {
        try {
            //创建一个JSONObject对象
            JSONObject jsonObject = new JSONObject(response);
            //通过JSONObject的get方法获取指定字符串
            String info = jsonObject.getString("result");
            if (jsonObject.getInt("error_code") == 0) {
                if (info != null) {
                    // getString returns the nested object as JSON text, so it is parsed again
                    // here; "data" is handled the same way below.
                    JSONObject jsonObject1 = new JSONObject(info);
                    String data = jsonObject1.getString("data");
                    JSONArray array = new  JSONArray(data);
                    for (int i = 0; i<array.length();i++){
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        JokeBean jokeBean = new JokeBean();
                        jokeBean.setContent(jsonObject2.getString("content"));
                        jokeBean.setHashId(jsonObject2.getString("hashId"));
                        jokeBean.setUnixtime(jsonObject2.getString("unixtime"));
                        jokeBean.setUpdatetime(jsonObject2.getString("updatetime"));
                        mJokes.add(jokeBean);
                    }
                    mAdapter.setJokes(mJokes);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads only when scrolling has come to rest with the end flagged, so a fling that passes the
     * end triggers one request once it stops.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //加载更多功能代码
        //OnScrollListener.SCROLL_STATE_IDLE表示当前的状态为静止状态，也就是静止的时候
        if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {
            //加载数据函数
            isLastRow = false;
            page++;
            queryJokes(page);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        //滚动到最后一项时标记
        if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0){
            isLastRow = true;
        }
    }

    //播放插屏函数
    private void Interstitialdata() {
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
              
                //再次载入插屏广告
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

        if (mInterstitialAd.isAdReady()) {
            //如果有可用广告，则展示广告
            mInterstitialAd.show(this);
        } else {
            //没有已经准备好的可用广告，重新执行load逻辑
            mInterstitialAd.load();
        }
    }
}
