/*
 * Full-screen pager over a list of pictures passed in by intent, opened at a given position.
 * initView reads the list and start index from the intent, feeds them to a Banner through
 * MessageBannerAutoAdapter, and keeps a "current/total" counter text in step as pages scroll.
 * Tapping an item of type 2 opens VideoBigActivity with that item's video url, and the back button
 * closes the screen. No presenter is used.
 */
package com.peldevia.zheng.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.MessageBannerAutoAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.util.StatusBarUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

public class BigBannerActivity extends BaseActivity {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.count_tv)
    TextView countTv;
    /**
     * Pictures shown, taken from the "data" extra; its size is the total in the counter.
     */
    ArrayList<PicBean> datas;
    /**
     * Starting picture, 0-based, from the "index" extra; defaults to 0 when the extra is absent.
     */
    private int index = 0;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: everything here runs from intent data without network calls.
        return null;
    }

    @Override
    protected void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtils.setColor(this, getResources().getColor(R.color.home_top_big));
        // The launching intent must carry a serializable ArrayList under "data", since size() is
        // called on it directly below.
        datas = (ArrayList<PicBean>) getIntent().getSerializableExtra("data");
        index = getIntent().getIntExtra("index", 0);
        System.out.println(">>> index >>>>" + index);
        MessageBannerAutoAdapter adapter = new MessageBannerAutoAdapter(datas, mContext);

        banner.setAdapter(adapter);
        // Turns off automatic page advance so the picture stays where the user left it.
        banner.isAutoLoop(false);
        banner.setCurrentItem(index+1);
        // The counter starts at the picture shown: index 2 of 5 reads "3/5".
        countTv.setText((index + 1) + "/" + datas.size());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                finish();
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println(">>>> position >>>>" + position);
                // Shows a 1-based count: position 0 of 3 pictures reads "1/3".
                countTv.setText(position+1 + "/" + datas.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only items whose type is 2 react to a tap, by opening VideoBigActivity with
                // their video url; other types do nothing. The position indexes straight into
                // datas.
                if (datas.get(position).getType() == 2) {
                    Intent intent = new Intent(mContext, VideoBigActivity.class);
                    intent.putExtra("url", datas.get(position).getVedio_url());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.big_image_activity;
    }

    @Override
    protected void initData() {

    }
}
