/*
 * Shows the twelve zodiac signs as a grid and places a banner ad at the bottom of the screen. The
 * grid cells come from two parallel arrays, and tapping a cell opens ZodiacActivity with that
 * cell's index and label. onCreateView builds the grid first and then creates, sizes, attaches and
 * loads the banner. onDestroyView destroys that same banner, so it depends on onCreateView having
 * run.
 */
package com.mivadex.yqfun.mydream.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.mivadex.yqfun.mydream.R;
import com.mivadex.yqfun.mydream.ui.ZodiacActivity;

public class FragmentZodiac extends Fragment {

    View view;
    GridView gv;
    MyAdapter adapter;

    /**
     * Labels are matched to images by index, so both arrays must keep the same order and length,
     * twelve, which getCount returns.
     */
    String [] names = {"子鼠","丑牛","寅虎","卯兔","辰龙","巳蛇","午马","未羊","申猴","酉鸡","戌狗","亥猪"};
    int [] images = {R.mipmap.img_zc1, R.mipmap.img_zc2, R.mipmap.img_zc3, R.mipmap.img_zc4
            , R.mipmap.img_zc5, R.mipmap.img_zc6, R.mipmap.img_zc7, R.mipmap.img_zc8
            , R.mipmap.img_zc9, R.mipmap.img_zc10, R.mipmap.img_zc11, R.mipmap.img_zc12};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_zodiac, container, false);
        gv = view.findViewById(R.id.gv);

        adapter = new MyAdapter();
        gv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid index picks the label from names, so position 2 sends "寅虎" as the title
                // and 2 as the position extra.
                startActivity(new Intent(getActivity(), ZodiacActivity.class)
                .putExtra("position", position)
                .putExtra("title", names[position]));
            }
        });
        //横幅广告
        FrameLayout adBannerContainer = view.findViewById(R.id.adview_container);
        // A new banner is built each time the view is created, and it replaces any earlier one
        // held in mBannerView.
        mBannerView = new ATBannerView(getContext());
        // 设置你的广告位ID
        mBannerView.setPlacementId(PlacementId);
        // banner尺寸
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels; // 宽（PX）
        // The banner is as wide as the screen in pixels and as tall as its content, and it is
        // pinned to the bottom of the FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mBannerView.setLayoutParams(layoutParams);
        adBannerContainer.addView(mBannerView);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close the banner removes itself from the view that holds it; the two null
                // checks skip removal when it has no view or is already detached.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        // The listener is set before loading starts, so the result of this load reaches the
        // callbacks above.
        mBannerView.loadAd();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Uses the banner created in the latest onCreateView and releases it before the view
        // hierarchy is torn down.
        mBannerView.destroy();
        super.onDestroyView();
    }
    ATBannerView mBannerView;
    String TAG = "FragmentZodiac";
    String PlacementId = "YOUR_PLACEMENT_ID";

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is fixed at twelve rather than read from the arrays, so it must change
            // together with names and images.
            return 12;
        }

        @Override
        public Object getItem(int i) {
            // No item object is returned; the click handler works from the position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh cell on every call and does not reuse the recycled view passed in.
            View cell = getActivity().getLayoutInflater().inflate(R.layout.f_zodiac_item, null);
            ImageView iv = cell.findViewById(R.id.iv);
            iv.setImageResource(images[i]);
            TextView tv1 = cell.findViewById(R.id.tv1);

            tv1.setText(names[i]);

            // Each cell takes a quarter of the grid's current height, so an 800 px grid gives 200
            // px cells; before the grid is laid out getHeight is 0.
            int height = gv.getHeight() / 4;
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return cell;
        }
    }
}
