/*
 * Fills a grid with the twelve names in signs, each placed in tv1 of an item_category cell. On a
 * tap it starts ShowHorosActivity with that name as the "title" extra, which ShowHorosActivity
 * keeps in xing for its week and month pages.
 */
package com.mivadex.yqfun.mydream.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.ui.ShowHorosActivity;

/**
 * Shows the twelve star signs in a grid. A tap opens ShowHorosActivity with the sign as its title.
 */
public class FragmentHoroscope extends Fragment {

    View view;
    GridView gv;

    /**
     * Grid position equals the index here, so this order decides which sign each cell opens;
     * position 0 sends 白羊座.
     */
    String[] signs = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_zodiac, container, false);
        gv = view.findViewById(R.id.gv);
        gv.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_category, R.id.tv1, signs));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ShowHorosActivity.class)
                        .putExtra("title", signs[position]));
            }
        });
        return view;
    }
}
