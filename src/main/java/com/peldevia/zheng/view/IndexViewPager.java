/*
 * A ViewPager whose swipe paging can be switched off. With the flag false, both touch hooks report
 * the event as unhandled, so drags never change the page while page changes made in code still
 * work.
 */
package com.peldevia.zheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭左右滑动的 ViewPager（首页 tab 只能点底部按钮切换）
 */
public class IndexViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时禁止手势滑动，setCurrentItem 仍可切换
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so super never sees the event while scrolling is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch to parent views.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
