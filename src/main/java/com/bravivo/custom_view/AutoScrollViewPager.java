/*
 * Advances the pager one page per interval on the main thread through a timer that posts itself
 * again after every turn, and can slow those automatic turns by putting a scaling scroller in
 * place of ViewPager's own through reflection. startAutoScroll arms the timer, and each tick calls
 * turnPage. turnPage reads direction, cycle and borderAnimation afresh, so their setters take
 * effect at the next turn without a restart. The scroller's scale factor is shared state: turnPage
 * raises it just before the page change and puts it back to 1 right after.
 */
package com.bravivo.custom_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravivo.widget.ScaledScroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns its pages by itself every interval once startAutoScroll() is called.
 * A START/LEFT direction turns backwards, any other forwards; with cycle on it wraps at the ends.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Bound to the main looper, so turns run on the UI thread where the pager may be changed, and
     * the same handler can later remove the posted turn.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScaledScroller scroller;
    private long interval = 1500;
    private int direction = Gravity.END;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private double autoScrollDurationFactor = 1;
    private boolean autoScrolling;

    /**
     * Posts itself again after each turn, so one post keeps pages turning every interval until its
     * callbacks are removed.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            turnPage();
            // Reposting after the turn makes the delay count from the end of this turn, and it
            // reads interval each time, so a new interval is used from the next post on.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager keeps its Scroller private; a ScaledScroller in its place slows auto turns.
        try {
            // The scroller is built with ViewPager's own interpolator, so automatic turns keep the
            // same easing and only their duration changes.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new ScaledScroller(context, (Interpolator) interpolator.get(null));
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // If any step fails, the pager keeps its own scroller; turnPage checks scroller for
            // null, so auto turns still run, just unscaled.
            e.printStackTrace();
        }
    }

    /**
     * Removing the pending turn first keeps repeated calls from starting a second chain, which
     * would double the turn rate; the first turn comes one full interval after the call.
     */
    public void startAutoScroll() {
        autoScrolling = true;
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarting means the new interval applies to the very next turn, instead of only after
        // the turn already posted with the old delay.
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * Applied only inside turnPage, so swipes and other page changes keep the normal duration.
     */
    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    private void turnPage() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or fewer than two pages there is nothing to turn, but the timer keeps
        // running, so turns begin once the adapter has two pages.
        if (count < 2) {
            return;
        }
        // Only the horizontal bits are compared: START and LEFT both mask to LEFT and turn
        // backwards, while END, RIGHT or CENTER_HORIZONTAL turn forwards.
        boolean backward = (direction & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        int next = getCurrentItem() + (backward ? -1 : 1);
        if (scroller != null) {
            scroller.setScaleFactor(autoScrollDurationFactor);
        }
        if (next >= 0 && next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            // With 5 pages, next -1 wraps to (−1 + 5) % 5 = 4 and next 5 to 10 % 5 = 0;
            // borderAnimation decides whether that jump animates. With cycle off the pager rests
            // at the end page.
            setCurrentItem((next + count) % count, borderAnimation);
        }
        if (scroller != null) {
            // Reset right after the page change, so scrolls started anywhere else run at factor 1.
            scroller.setScaleFactor(1);
        }
    }
}
