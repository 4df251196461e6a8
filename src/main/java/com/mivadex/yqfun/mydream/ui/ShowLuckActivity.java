/*
 * Shows the keyword from the "title" extra, queries the dream service for it over OkHttp and lists
 * the dreams found. The response arrives on OkHttp's thread, so the raw body is posted to mHandler
 * as a message with what 112. On the main thread, updateListView parses it, appends Dream objects
 * to mDreams and refreshes mAdapter. A tap sends the Dream at that position, which is
 * Serializable, to DreamAnalysisActivity.
 */
package com.mivadex.yqfun.mydream.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.bean.Dream;
import com.mivadex.yqfun.mydream.util.OkHttpUtils;
import com.mivadex.yqfun.mydream.util.T;
import com.mivadex.yqfun.mydream.util.URLs;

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

/**
 * Looks up the dreams for the keyword passed as "title" and lists them by title and description; a
 * tap opens DreamAnalysisActivity with that dream.
 */
public class ShowLuckActivity extends AppCompatActivity {

    /**
     * AppTest.awaitAnswer looks for the success log under this exact tag, so renaming it breaks
     * that wait.
     */
    private String TAG = "ShowLuckActivity";
    ImageView backWrap;
    TextView simpleTitle;
    private ListView mListData;
    private ArrayAdapter<Dream> mAdapter;
    /**
     * Shared by mAdapter and the click listener, so a row's position indexes the same Dream the
     * row shows.
     */
    private List<Dream> mDreams = new ArrayList<>();
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_luck);
        String title = getIntent().getStringExtra("title");
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText(title);
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListData = findViewById(R.id.listData);
        // super.getView inflates or recycles the row and writes the Dream's toString into text1;
        // both texts are then replaced by title and des.
        mAdapter = new ArrayAdapter<Dream>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mDreams) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).des);
                return view;
            }
        };
        mListData.setAdapter(mAdapter);
        mListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ShowLuckActivity.this, DreamAnalysisActivity.class)
                        .putExtra("dream", mDreams.get(position)));
            }
        });

        // Created without a Looper argument, so it is bound to the looper of the thread calling
        // onCreate, the main thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 112) {
                    updateListView((String) msg.obj);
                }
                return false;
            }
        });
        // Sent only after mHandler exists, since the callback may post to it as soon as the answer
        // arrives.
        queryDreams(title);
    }

    private void queryDreams(String keyword) {
        OkHttpUtils.get(URLs.query + "&q=" + keyword, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on OkHttp's thread, so the toast goes through runOnUiThread;
                // the list stays empty.
                runOnUiThread(() -> T.show("获取数据失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    // AppTest.awaitAnswer counts lines with this prefix to know that an answer
                    // came in.
                    Log.i(TAG, "获取数据成功.. body: " + result);
                    Message msg = Message.obtain();
                    msg.what = 112;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Adds one row per element of "result" when error_code is 0; otherwise the list stays as it is.
     */
    private void updateListView(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Any other error_code adds nothing; DreamTest expects no rows for 龙.
            if (json.getInt("error_code") == 0) {
                JSONArray array = json.getJSONArray("result");
                // Rows are appended and never cleared, so a second answer would add to those
                // already shown. For example, two result items give two rows, as DreamTest expects
                // for 蛇.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Dream dream = new Dream();
                    dream.title = item.getString("title");
                    dream.des = item.getString("des");
                    dream.list = new ArrayList<>();
                    JSONArray list = item.getJSONArray("list");
                    for (int j = 0; j < list.length(); j++) {
                        dream.list.add(list.getString(j));
                    }
                    mDreams.add(dream);
                }
                // Called once after the loop; this is the main thread, since only mHandler reaches
                // updateListView.
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A missing field or malformed body stops parsing at that point; dreams added before
            // it stay in mDreams, but notifyDataSetChanged is skipped.
            e.printStackTrace();
        }
    }
}
