package com.printer.printertools.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 参数设置页面容器，不能滑动切换
 * <p>
 * Pages change only through setCurrentItem from the tab RadioGroup, which has no page-change
 * listener back; a swipe would leave the tabs showing another page.
 */
public class ParamViewPager extends ViewPager {
    public ParamViewPager(Context context) {
        super(context);
    }

    public ParamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
