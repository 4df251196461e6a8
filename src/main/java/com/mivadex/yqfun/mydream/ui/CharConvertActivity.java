/*
 * Converts text typed by the user through a remote character-conversion service and shows the
 * answer below the input, with a banner ad at the bottom. The convert button reads the spinner's
 * type and the trimmed input and starts MyTask, whose background step queues an HTTP GET through
 * convertText. The response callback parses the JSON and writes outstr into the shared outText
 * field, then shows it on the main thread. The clear button empties both input and output, and a
 * text watcher re-runs initInStr on every edit. The banner is created, attached and loaded in
 * onCreate and destroyed in onDestroy.
 */
package com.mivadex.yqfun.mydream.ui;

import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.adpater.IntArrayAdapter;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CharConvertActivity extends AppCompatActivity  implements View.OnClickListener{

    private String TAG = "CharConvertActivity";
    ImageView backWrap;
    TextView simpleTitle;

    ATBannerView mBannerView;

    String PlacementId = "YOUR_PLACEMENT_ID";

    private EditText mEditInStr;
    private ImageButton mBtnClear;
    private TextView mTextOutStr;
    private Button mBtnConvert;

    private IntArrayAdapter mLanguageAdapter;
    private Spinner mSpinnerLanguage;

    /**
     * Last converted text from a successful response, written on the network callback thread and
     * read in the lambda posted to the main thread. It is not reset between requests, so a reply
     * with a nonzero error_code shows the previous result, or null before the first success.
     */
    private String outText;

    /**
     * Holds only the most recent task; an earlier task is not cancelled when a new one starts.
     */
    MyTask mTask;

    /**
     * Must run after the views are found in onCreate, since it reads mEditInStr and sets the
     * spinner's adapter, which is built from the label array and the matching value array.
     */
    private void initData() {
        initInStr();

        Resources resources = getResources();
        mLanguageAdapter = new IntArrayAdapter(this,
                resources.getStringArray(R.array.char_convert_options),
                resources.getIntArray(R.array.char_convert_values));
        mSpinnerLanguage.setAdapter(mLanguageAdapter);
    }

    private void initInStr() {
        String inStr = mEditInStr.getText().toString();
        if (!TextUtils.isEmpty(inStr)) {
            mBtnClear.setVisibility(View.VISIBLE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged acts, so initInStr runs once per edit, including the edit made when
     * the clear button empties the field.
     */
    private TextWatcher mInStrWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            initInStr();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_char_convert);

        mBtnConvert = findViewById(R.id.btnConvert);
        mEditInStr = findViewById(R.id.editInStr);
        mBtnClear = findViewById(R.id.btnClear);
        mTextOutStr = findViewById(R.id.textOutStr);
        mSpinnerLanguage = findViewById(R.id.spinnerLanguage);




        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("火星文转换");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both buttons share this activity's onClick, which tells them apart by identity.
        mBtnConvert.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mEditInStr.addTextChangedListener(mInStrWatcher);
        // initData runs after the watcher is attached and calls initInStr itself, so the clear
        // button's state is set without waiting for a first edit.
        initData();

        final FrameLayout adContainer = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        //Set the AD placement ID
        mBannerView.setPlacementId(PlacementId);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The banner is as wide as the screen in pixels, as tall as its content, and pinned to the
        // bottom edge of the container.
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
                // The parent check keeps a repeated close from casting a null parent.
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
        // Releases the banner before the activity's own teardown; mBannerView is always assigned
        // in onCreate, so it is non-null here.
        mBannerView.destroy();
        super.onDestroy();
    }

    private void loadData() {
        if (mLanguageAdapter != null) {
            // getSelectedItemPosition gives the row index, which the adapter turns into the
            // conversion type from the values array.
            int type = mLanguageAdapter.getValue(mSpinnerLanguage.getSelectedItemPosition());
            String inStr = mEditInStr.getText().toString();
            // Trimming happens here, after onClick checked the untrimmed text, so input made only
            // of spaces is sent as an empty string.
            mTask = new MyTask(type, inStr.trim());
            mTask.execute();
        }
    }



    /**
     * 转换文字
     *
     * @param text 要转换的文字
     * @param type 转换类型
     */
    private void convertText(String text, int type) {
        // Uri.encode percent-encodes the text so spaces, '&' and non-ASCII characters stay inside
        // the text parameter; for example "a&b" is sent as "a%26b". The type is appended as a
        // plain integer.
        OkHttpUtils.get("http://japi.juhe.cn/charconvert/change.from?key=YOUR_CHARCONVERT_KEY&type="+type+"&text="+Uri.encode(text), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network error only shows a toast; the previous output stays on screen.
                runOnUiThread(() -> T.show("获取数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole body and can be read only once.
                        String result = body.string();
                        Log.i(TAG, "获取数据成功.. body: " + result);
                        JSONObject json = new JSONObject(result);
                        // Only a zero error_code updates outText, yet the text view is refreshed
                        // either way.
                        if(json.getInt("error_code") == 0){
                            outText = json.getString("outstr");
                        }
                        runOnUiThread(() -> mTextOutStr.setText(outText));
                    }
                } catch (Exception e) {
                    // A body that is not JSON or lacks error_code or outstr lands here and gets
                    // the same failure toast as a network error.
                    e.printStackTrace();
                    runOnUiThread(() -> T.show("获取数据失败"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConvert) {
            if (!TextUtils.isEmpty(mEditInStr.getText().toString())) {
                loadData();
            }
        } else if (v == mBtnClear) {
            // Emptying the input fires the text watcher, which re-runs initInStr.
            mEditInStr.setText("");
            mTextOutStr.setText("");
        }
    }

    /**
     * Only wraps convertText(). doInBackground returns as soon as the request is queued, so
     * onPostExecute always logs a null result and runs before the response arrives.
     */
    private class MyTask extends AsyncTask<String,Integer,String> {

        int type;
        String inText;

        /**
         * Captures type and text on the main thread so doInBackground never reads the views.
         */
        MyTask(int type,String text) {
            this.type = type;
            this.inText = text;
        }

        // 运行在UI线程中，在调用doInBackground()之前执行
        @Override
        protected void onPreExecute() {
        }

        //运行在后台线程中，在后台执行任务，不可以对UI进行操作，想操作就要使用publishProgress
        @Override
        protected String doInBackground(String... strings) {
            convertText(inText,type);
            return null;
        }

        //运行在UI线程中，在调后台完成任务后会被调用，对doInBackground的结果进行处理
        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "获取数据成功.. result: " + result);
        }

        //运行在主线程中，在后台调用publishProgress()后被调用
        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        //运行在主线程中，当后台任务调用cancel()取消以后被调用
        @Override
        protected void onCancelled() {
        }
    }


}
