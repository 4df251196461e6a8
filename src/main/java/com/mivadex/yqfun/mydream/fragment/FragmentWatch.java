/*
 * Lists the four entries of titles and, on a tap, starts the activity class at the same index of
 * screens with no extras. The two arrays are matched only by position, so they must keep the same
 * length and order; for example, position 1, 历史大事件, starts HistoryTodayActivity.
 */
package com.mivadex.yqfun.mydream.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.ui.CharConvertActivity;
import com.mivadex.yqfun.mydream.ui.HistoryTodayActivity;
import com.mivadex.yqfun.mydream.ui.JokeActivity;
import com.mivadex.yqfun.mydream.ui.OpinionActivity;

/**
 * Lists the other screens; entry i opens the activity at index i of screens.
 */
public class FragmentWatch extends Fragment {

    View view;
    ListView lv;

    String[] titles = {"最新笑话", "历史大事件", "火星文转换", "软件介绍"};
    /**
     * A title with no class at its index here makes its tap throw ArrayIndexOutOfBoundsException.
     */
    Class<?>[] screens = {JokeActivity.class, HistoryTodayActivity.class, CharConvertActivity.class,
            OpinionActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // f_watch supplies the lv list that holds the entries.
        view = inflater.inflate(R.layout.f_watch, container, false);
        lv = view.findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_category, R.id.tv1, titles));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), screens[position]));
            }
        });
        return view;
    }
}
