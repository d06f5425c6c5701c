/*
 * Pager that can ignore touch so pages change only from code, and whose programmatic smooth
 * scrolls can be stretched by a factor. At construction it puts a DurationScroller into
 * ViewPager's private scroller field by reflection; setScrollDurationFactor then sets that
 * scroller's factor, which multiplies the duration of every later startScroll. Touch handling
 * short-circuits on pagingEnabled before ViewPager sees the event.
 */
package com.calrira.animalsmemorykidsgame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose swiping can be turned off and whose programmatic smooth scrolls can be slowed
 * down.
 */
public class SplashViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private DurationScroller scroller;

    public SplashViewPager(Context context) {
        super(context);
        setupScroller();
    }

    public SplashViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScroller();
    }

    // ViewPager has no API for the scroll duration, so its private scroller is replaced
    private void setupScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext());
            field.set(this, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field cannot be found or set, building the view fails at once rather than
            // running on with the stock scroller.
            throw new IllegalStateException(e);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    // Each programmatic smooth page change lasts factor times its usual length
    public void setScrollDurationFactor(double factor) {
        // Applies to scrolls that start after the call; a factor of 1 leaves durations as
        // ViewPager chose them.
        scroller.factor = factor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is off super never sees the event, so the pager keeps no drag state and
        // reports the touch as not handled.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets child views receive every touch, so page content stays
        // tappable while swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    private static class DurationScroller extends Scroller {
        private double factor = 1;

        DurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Worked example: a 200 ms scroll with factor 6 lasts 1200 ms; the int cast drops any
            // fraction of a millisecond.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
