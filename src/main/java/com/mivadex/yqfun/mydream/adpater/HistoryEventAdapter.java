/*
 * Adapts a list of HistoryData to two-line rows, with the date above the title. setEvents swaps
 * the backing list, and getView reads that list by position.
 */
package com.mivadex.yqfun.mydream.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivadex.yqfun.mydream.bean.HistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per event of the day: its date and title.
 */
public class HistoryEventAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Empty at first, so getCount returns 0 until setEvents is called.
     */
    private List<HistoryData> mEvents = new ArrayList<>();

    public HistoryEventAdapter(Context context) {
        mContext = context;
    }

    public void setEvents(List<HistoryData> events) {
        // Keeps the given list itself and does not notify, so the caller must call
        // notifyDataSetChanged afterwards.
        mEvents = events;
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }

    @Override
    public Object getItem(int i) {
        return mEvents.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled row is offered; a reused row keeps its views and just
            // gets new texts below.
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        HistoryData data = mEvents.get(i);
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.getDate());
        ((TextView) view.findViewById(android.R.id.text2)).setText(data.getTitle());
        return view;
    }
}
