/*
 * Fills a grid with the twelve category names. On a tap it starts CategoryActivity with only the
 * tapped index as the "position" extra, not the name; CategoryActivity turns that index back into
 * a title and keywords, so position 5 shows 生活类.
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
import com.mivadex.yqfun.mydream.ui.CategoryActivity;

/**
 * Shows the dream categories in a grid. A tap opens CategoryActivity with the tapped index.
 */
public class FragmentLuck extends Fragment {

    View view;
    GridView gv;

    /**
     * In the order of CategoryActivity.setArrStr, so index i opens category i.
     */
    String[] categories = {"动物类", "情感类", "人物类", "日常类", "身体类", "生活类",
            "食物类", "物品类", "运动类", "植物类", "宗教类", "建筑类"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the f_zodiac layout because it provides the gv grid looked up below.
        view = inflater.inflate(R.layout.f_zodiac, container, false);
        gv = view.findViewById(R.id.gv);
        // Each string goes into tv1 of an item_category cell, and the adapter wraps the array, so
        // grid position i is categories[i].
        gv.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_category, R.id.tv1, categories));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), CategoryActivity.class)
                        .putExtra("position", position));
            }
        });
        return view;
    }
}
