/*
 * Loads the weekly horoscope for the sign named in ShowHorosActivity.xing and fills four text
 * views. It works like the monthly screen, with a different request type and a job index in place
 * of the overall and health indexes. getData runs the request and parses the reply on OkHttp's
 * callback thread, storing it in object. It then sends message 112 to a main-thread Handler that
 * calls updateUi. Failures post a toast through that Handler.
 */
package com.mivadex.yqfun.mydream.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.ui.ShowHorosActivity;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class Fragment_week extends Fragment {

    View view;
    TextView tv;
    TextView tv1;
    TextView tv2;
    TextView tv3;

    private String TAG = "Fragment_week";
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.luck_item_week, container, false);
        tv = view.findViewById(R.id.tv);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);

        // Created on the thread that runs onCreateView, so updateUi and the toasts run on the UI
        // thread rather than the network thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what){
                    case 112:
                        updateUi();
                        break;
                }
                return false;
            }
        });
        // The request starts only after the Handler exists, since both success and failure paths
        // need it.
        getData();
        return view;
    }

    /**
     * Shared between the network callback that assigns it and updateUi, which reads it after
     * message 112.
     */
    JSONObject object;
    private void updateUi(){
        // The first view shows the date and the job index; keys missing from the reply show as
        // empty text because optString defaults to "".
        tv.setText("日期：" + object.optString("date") + "\n\n" + "求职指数：\n" + object.optString("job"));
        tv1.setText("财运指数: \n" + object.optString("money"));
        tv2.setText("爱情指数: \n" + object.optString("love"));
        tv3.setText("工作指数: \n" + object.optString("work"));
    }

    private void getData(){
        // Same endpoint as the monthly screen, with type=week to ask for the weekly reading.
        OkHttpUtils.get("http://web.juhe.cn:8080/constellation/getAll?key=YOUR_API_KEY&type=week&consName=" + ShowHorosActivity.xing, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        mHandler.post(() -> T.show("获取数据失败"));
                    }
                    @Override
                    public void onResponse(@NonNull Call call, final @NonNull Response response) throws IOException {
                        try {
                            final ResponseBody body = response.body();
                            Log.i(TAG, "获取数据成功.. body: " + body.toString());
                            if (body != null) {
                                final String res = body.string();
                                Log.i(TAG, "获取数据成功.. body: " + res);
                                object = new JSONObject(res);

                                // A missing error_code reads as 0 and so counts as success; any
                                // nonzero code shows the failure toast.
                                int error_code = object.optInt("error_code");
                                if (error_code == 0){

                                    Message message = Message.obtain();
                                    message.what = 112;
                                    message.obj = res;
                                    // Only the what code 112 matters to the Handler; obj is not
                                    // read there.
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.post(() -> T.show("获取数据失败"));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading or parsing the body, JSON errors
                            // included, is printed and then reported with the failure toast.
                            e.printStackTrace();
                            mHandler.post(() -> T.show("获取数据失败"));
                        }
                    }
                });
    }
}
