/*
 * Serves a fixed list of fragments as pager pages: page n is fragments.get(n), and the count is
 * the list size. The list is stored as passed, not copied, so later changes to it are what the
 * pager sees.
 */
package com.peldevia.zheng.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部 tab 的 Fragment 分页 adapter，页序即列表顺序
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
