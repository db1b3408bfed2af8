/*
 * Builds a ViewPager whose adapter creates one ImageView per URL when the pager needs it and
 * removes it when the pager drops it. Page selections and the starting index both go through
 * showCount, so the counter follows the visible page.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

import java.util.ArrayList;

/**
 * Pages through the picture URLs of the "data" extra, opened at "index", with an "n/total"
 * counter. A tap on a picture closes the screen.
 */
public class BigImageActivity extends BaseActivity {

    private ArrayList<String> data;
    private TextView countTv;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        // The extra is expected to be present: getCount and showCount read data without a null
        // check.
        data = (ArrayList<String>) getIntent().getSerializableExtra("data");
        int index = getIntent().getIntExtra("index", 0);
        countTv = findViewById(R.id.count_tv);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its ImageView itself, since instantiateItem returns the
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide ties the load to this activity, so pending loads stop when the screen is
                // destroyed.
                Glide.with(BigImageActivity.this).load(data.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager hands back the same object instantiateItem returned, so it can be
                // removed as a View.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // For index 0 the pager already sits there and reports no selection, so showCount is also
        // called directly below.
        viewPager.setCurrentItem(index);
        showCount(index);
    }

    /**
     * 1-based: position 0 of 3 pictures reads "1/3".
     */
    private void showCount(int position) {
        countTv.setText((position + 1) + "/" + data.size());
    }

    @Override
    protected void initData() {

    }
}
