/*
 * Stores the sign from the "title" extra in the static xing, shows it as the screen title and
 * gives a ViewPager the week and month fragments held in list. tv1 and tv2 act as tabs for pages 0
 * and 1, and backWrap closes the screen.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.fragment.Fragment_month;
import com.mivadex.yqfun.mydream.fragment.Fragment_week;

import java.util.ArrayList;

/**
 * Shows the week and month fortunes of the sign passed as "title" on two pages, tv1 and tv2.
 */
public class ShowHorosActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The sign that Fragment_week and Fragment_month fetch; set before the pages are created.
     */
    public static String xing;
    ViewPager pager;
    TextView tv1, tv2, simpleTitle;
    ImageView backWrap;
    ArrayList<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that xing holds this screen's sign before any page is
        // created; being static, it is shared and overwritten by each new ShowHorosActivity.
        xing = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_horos);
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText(xing);
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both pages are built up front and kept, so getItem returns these same instances and
        // their views can be reached by index.
        list = new ArrayList<>();
        list.add(new Fragment_week());
        list.add(new Fragment_month());
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any view other than tv1 selects page 1; only tv1 and tv2 are registered, so tv2 opens
        // the month page.
        pager.setCurrentItem(view == tv1 ? 0 : 1);
    }
}
