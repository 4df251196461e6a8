/*
 * Fetches the monthly horoscope for the sign stored in ShowHorosActivity.xing and shows its fields
 * in four text views. The HTTP callback runs off the main thread: it parses the reply into the
 * shared object field and then sends message 112 to a Handler. The Handler was built on the main
 * thread and calls updateUi there. Every failure path posts a toast through the same Handler, so
 * the Handler has to exist before getData runs.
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

public class Fragment_month extends Fragment {
    View view;
    TextView tv;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    private String TAG = "Fragment_month";
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.luck_item_month, container, false);
        tv = view.findViewById(R.id.tv);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        // The Handler has no explicit Looper, so it binds to the thread running onCreateView; its
        // messages and posted runnables run on the UI thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                switch (message.what){
                    case 112:
                        updateUi();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        // Called only after mHandler is assigned, because every network callback dereferences it.
        getData();
        return view;
    }

    /**
     * Written on the network thread and read by updateUi only after message 112 arrives.
     */
    JSONObject object;
    private void updateUi(){
        // optString gives an empty string for a missing key, so an absent field shows as a blank
        // value after its label.
        tv.setText("日期：" + object.optString("date") + "\n\n" + "综合指数：" + object.optString("all") + "\n\n"
                + "健康指数：" + object.optString("health"));
        tv1.setText("财运指数: \n" + object.optString("money"));
        tv2.setText("爱情指数: \n" + object.optString("love"));
        tv3.setText("工作指数: \n" + object.optString("work"));
    }

    private void getData(){
        // type=month asks for the monthly reading; the sign name is appended to the query as it
        // stands.
        OkHttpUtils.get("http://web.juhe.cn:8080/constellation/getAll?key=YOUR_API_KEY&type=month&consName=" + ShowHorosActivity.xing, new Callback() {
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

                        // optInt returns 0 when error_code is absent, so a reply without that key
                        // is treated as success.
                        int error_code = object.optInt("error_code");
                        if (error_code == 0){

                            Message message = Message.obtain();
                            message.what = 112;
                            // The raw text rides along in obj, but updateUi reads the parsed
                            // object field instead.
                            message.obj = res;
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.post(() -> T.show("获取数据失败"));
                        }
                    }
                } catch (Exception e) {
                    // JSON parse errors and any other exception thrown while reading the body end
                    // in the same failure toast.
                    e.printStackTrace();
                    mHandler.post(() -> T.show("获取数据失败"));
                }
            }
        });
    }
}
