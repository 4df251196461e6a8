/*
 * Home screen with four fragment pages in a ViewPager and four tab TextViews kept in step with
 * them. A tap on a tab calls change and then setCurrentItem, and a swipe reaches change through
 * onPageSelected, so both paths end in the same highlight logic. Index order is shared by list,
 * the tabs tv1 to tv4 and the cases in change. A back press exits only if it comes within 2000 ms
 * of the previous press that showed the hint.
 */
package com.mivadex.yqfun.mydream.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivadex.yqfun.mydream.MyApplication;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.fragment.FragmentHoroscope;
import com.mivadex.yqfun.mydream.fragment.FragmentLuck;
import com.mivadex.yqfun.mydream.fragment.FragmentWatch;
import com.mivadex.yqfun.mydream.fragment.FragmentZodiac;
import com.mivadex.yqfun.mydream.util.T;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    ViewPager pager;
    TextView tv1,tv2,tv3,tv4;
    LinearLayout ll_home;
    /**
     * Page order here decides which tab and which background each position uses in change.
     */
    ArrayList<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pager = findViewById(R.id.pager);
        ll_home = findViewById(R.id.ll_home);
        list = new ArrayList<>();

        // Position 0 is FragmentLuck, 1 FragmentZodiac, 2 FragmentHoroscope and 3 FragmentWatch,
        // matching tv1 to tv4.
        list.add(new FragmentLuck());
        list.add(new FragmentZodiac());
        list.add(new FragmentHoroscope());
        list.add(new FragmentWatch());

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        // Only onPageSelected is used; it keeps the tabs highlighted correctly when the user
        // swipes instead of tapping.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getItem hands out the prebuilt instances from list, so each position always shows the
        // same fragment object.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        MyApplication.initAtsdk();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                // Calling change directly updates the tabs without relying on the page callback;
                // when the page does change, onPageSelected repeats the same call, which only
                // repaints the same state.
                change(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv2:
                change(1);
                pager.setCurrentItem(1);
                break;
            case R.id.tv3:
                change(2);
                pager.setCurrentItem(2);
                break;
            case R.id.tv4:
                change(3);
                pager.setCurrentItem(3);
                break;
        }
    }
    /**
     * Resets all four tabs to their unselected icon and the line color and restores the default
     * background, then highlights one tab. Example: change(2) gives tv3 icon f3, color purple_700
     * and background home_img_bg02. A position outside 0 to 3 leaves every tab unselected.
     */
    void change(int position){
        tv4.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f44,0,0);
        tv4.setTextColor(getResources().getColor(R.color.line));
        tv3.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f33,0,0);
        tv3.setTextColor(getResources().getColor(R.color.line));
        tv2.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f22,0,0);
        tv2.setTextColor(getResources().getColor(R.color.line));
        tv1.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f11,0,0);
        tv1.setTextColor(getResources().getColor(R.color.line));
        ll_home.setBackgroundResource(R.mipmap.home_img_bg);
        switch (position){
            case 0:
                tv1.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f1,0,0);
                tv1.setTextColor(getResources().getColor(R.color.purple_700));
                ll_home.setBackgroundResource(R.mipmap.home_img_bg);
                break;
            case 1:
                tv2.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f2,0,0);
                tv2.setTextColor(getResources().getColor(R.color.purple_700));
                ll_home.setBackgroundResource(R.mipmap.home_img_bg01);
                break;
            case 2:
                tv3.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f3,0,0);
                tv3.setTextColor(getResources().getColor(R.color.purple_700));
                ll_home.setBackgroundResource(R.mipmap.home_img_bg02);
                break;
            case 3:
                tv4.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.f4,0,0);
                tv4.setTextColor(getResources().getColor(R.color.purple_700));
                ll_home.setBackgroundResource(R.mipmap.home_img_bg01);
                break;
        }

    }

    class MyAdapter extends FragmentPagerAdapter{
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {}
    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    long newTime;
    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the hint. A second press at t+1500 is within 2000 ms
        // and finishes the activity, while one at t+2500 shows the hint again and resets newTime.
        if (System.currentTimeMillis() - newTime > 2000) {
            newTime = System.currentTimeMillis();
            T.show("再按一次返回键退出程序");
        } else {
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
