/*
 * Lists events for a chosen month and day from a remote history service. onCreate wires the views,
 * builds the date picker and calls initData, which requests today's date and sets an empty
 * adapter; a date picked in the dialog goes through onDateSet to loadData again. loadData labels
 * the date button, makes a fresh main-thread Handler and calls queryEvents, whose HTTP callback
 * sends the raw body to that handler. updateListView then parses the body into HistoryData items
 * and refreshes the adapter. A banner ad is added to the bottom container in onCreate and
 * destroyed in onDestroy.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.adpater.HistoryEventAdapter;
import com.mivadex.yqfun.mydream.bean.HistoryData;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTodayActivity extends AppCompatActivity implements View.OnClickListener, OnDateSetListener, AdapterView.OnItemClickListener {

    private String TAG = "HistoryTodayActivity";
    TextView simpleTitle;
    ImageView backWrap;


    ATBannerView mBannerView;
    String PlacementId = "YOUR_PLACEMENT_ID";

    private View mProgress;
    private TextView mTextEmpty;
    private Button mBtnDate;
    private ListView mListEvents;

    private TimePickerDialog mTimePickerDialog;
    private HistoryEventAdapter mAdapter;

    private static final int ITEM_TITLE = 0;
    private static final int ITEM_EVENT = 1;

    /**
     * The picker dialog is shown through this manager; it is set in onCreate before any click can
     * open the dialog.
     */
    protected FragmentManager mFragmentManager;
    private boolean mDisplayHistoryEventDetail = true;

    /**
     * Replaced, not cleared, on each parse, so the adapter is handed a new list every time.
     */
    private List<HistoryData> mEvents;

    /**
     * Written only in loadData and compared in handleMessage, both on the main thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_today);



        mProgress = findViewById(R.id.progress);
        mTextEmpty = findViewById(R.id.textEmpty);
        mBtnDate = findViewById(R.id.btnDate);
        mListEvents = findViewById(R.id.listEvents);

        mBtnDate.setOnClickListener(this);
        mListEvents.setOnItemClickListener(this);

        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("历史大事件");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mFragmentManager = getSupportFragmentManager();

        // The picker is built first, and initData must come after the views are found, since
        // loadData writes the date button's label.
        initTimePickerDialog();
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
        // mBannerView is always set in onCreate, so it is destroyed here without a null check.
        mBannerView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Calendar.MONTH is zero-based, hence the +1: a pick of 5 March gives MONTH 2, so
        // loadData(3, 5) and a query date of "3/5". The hours and minutes the picker offers are
        // ignored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        loadData(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initData() {
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(System.currentTimeMillis());
        // The request is only queued here; its reply reaches handleMessage on the main thread
        // after onCreate returns, so mAdapter below exists by then.
        loadData(curCalendar.get(Calendar.MONTH) + 1, curCalendar.get(Calendar.DAY_OF_MONTH));
        // The list starts empty. updateListView() later replaces mEvents with a new list.
        mEvents = new ArrayList<>();
        mAdapter = new HistoryEventAdapter(this);
        mAdapter.setEvents(mEvents);
        mListEvents.setAdapter(mAdapter);
    }

    private void initTimePickerDialog() {
        // setCallBack(this) routes the chosen time to onDateSet.
        mTimePickerDialog = new TimePickerDialog.Builder()
                .setTitleStringId(getString(R.string.picker_date_title))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setCyclic(false)
                .setCallBack(this)
                .build();
    }

    /**
     * Sets the button label, such as "3" + month_label + "5" + day_label. It then replaces
     * mHandler; each network callback posts to the handler of its own call, and only the latest
     * handler shows its answer, so a late answer for an earlier date is dropped.
     */
    private void loadData(int month,int day) {
        String dayLabel = month + getString(R.string.month_label) + day + getString(R.string.day_label);
        mBtnDate.setText(dayLabel);

        //handler on the UI thread that puts the query result into the list
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 112 is the code that queryEvents() gives a response body. Other messages are
                // ignored.
                if (msg.what == 112 && msg.getTarget() == mHandler) {
                    updateListView((String)msg.obj);
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing here.
                return false;
            }
        });

        // The date goes out as month/day without leading zeros, such as "12/1".
        queryEvents(month + "/" + day);
    }

    /**
     * Runs on the main thread from the handler. A nonzero error_code, or an item missing date,
     * day, e_id or title, leaves the adapter on its previous list, because setEvents is reached
     * only after the whole array is read.
     */
    private void updateListView(String content) {
        try {
            mEvents = new ArrayList<>();

            JSONObject json = new JSONObject(content);
            // A reply without result throws here, before error_code is read. getString returns the
            // array's JSON text, which the next lines parse again into a JSONArray.
            String result = json.getString("result");
            if( json.getInt("error_code")==0  && result != null ){
                JSONArray array = new JSONArray(result);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);


                    HistoryData data = new HistoryData();

                    data.setDate(item.getString("date"));
                    data.setDay(item.getString("day"));
                    data.setE_id(item.getString("e_id"));
                    data.setTitle(item.getString("title"));
                    mEvents.add(data);
                }
                // The adapter takes the new list and redraws.
                mAdapter.setEvents(mEvents);
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询历史上的今天发生的事件
     *
     * @param date 月/日
     */
    private void queryEvents(String date) {
        // Read on the main thread at call time, because the callback thread must not read
        // mHandler, which a later loadData may already have replaced.
        final Handler handler = mHandler;
        OkHttpUtils.get("http://v.juhe.cn/todayOnhistory/queryEvent.php?key=YOUR_HISTORY_KEY&date="+date, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the list keeps whatever it showed before.
                runOnUiThread(() -> T.show("获取数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + result);
                        Message msg = Message.obtain();
                        msg.what = 112;
                        msg.obj = result;
                        // Moves the body from the callback thread to the main thread, where the
                        // list and adapter may be touched.
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> T.show("获取数据失败"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The null check covers clicks before initTimePickerDialog has run; "month_day" is the tag
        // the dialog gets in the fragment manager.
        if (mBtnDate == v && mTimePickerDialog != null) {
            mTimePickerDialog.show(mFragmentManager, "month_day");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
