/*
 * Adapts a list of JokeBean to two-line rows of content and update time. A tap on a row starts
 * ReadJokeActivity with that joke's content in the "text_content" extra. setJokes swaps the list
 * that getView reads by position.
 */
package com.mivadex.yqfun.mydream.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivadex.yqfun.mydream.bean.JokeBean;
import com.mivadex.yqfun.mydream.ui.ReadJokeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per joke: its content and update time. Tapping a row opens the joke in ReadJokeActivity.
 */
public class JokeAdapter extends BaseAdapter {
    private Context mContext;
    private List<JokeBean> mJokes = new ArrayList<>();

    public JokeAdapter(Context context) {
        mContext = context;
    }

    public void setJokes(List<JokeBean> jokes) {
        // Keeps the given list itself without notifying, so the caller must call
        // notifyDataSetChanged afterwards.
        mJokes = jokes;
    }

    @Override
    public int getCount() {
        return mJokes.size();
    }

    @Override
    public Object getItem(int i) {
        return mJokes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        // Final so the click listener below can capture the joke of this position.
        final JokeBean joke = mJokes.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(joke.getContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText(joke.getUpdatetime());
        // Set on every getView call, so a recycled row's old listener is replaced and a tap opens
        // the joke the row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ReadJokeActivity.class)
                        .putExtra("text_content", joke.getContent()));
            }
        });
        return view;
    }
}
