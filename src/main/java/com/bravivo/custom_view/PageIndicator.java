/*
 * Keeps a row of dot views in step with a ViewPager: show() builds one dot per page and marks the
 * current one, and the listener added in the constructor re-marks them whenever the selected page
 * changes. setPageCount must come before show(), since only show() reads the count.
 */
package com.bravivo.custom_view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page in the container; the dot of the current page is opaque, the others faded.
 */
public class PageIndicator {

    private final Context context;
    private final LinearLayout container;
    private final ViewPager pager;
    private final int indicatorRes;
    /**
     * Read only by show(); changing it alone leaves the dots as they are.
     */
    private int pageCount;

    public PageIndicator(Context context, LinearLayout container, ViewPager pager, int indicatorRes) {
        this.context = context;
        this.container = container;
        this.pager = pager;
        this.indicatorRes = indicatorRes;
        // Registered once per indicator, so building two indicators for one pager adds two
        // listeners.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void show() {
        // Clearing first lets show() be called again after the page count changes without piling
        // up dots.
        container.removeAllViews();
        // 4 dp in pixels, truncated; at density 3 that is 12 px on each side of every dot.
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(indicatorRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            container.addView(dot, params);
        }
        // Marks the pager's current page at once, since no page-selected event fires for a page
        // that is already showing.
        mark(pager.getCurrentItem());
    }

    /**
     * Works over the views actually in the container, so a position with no dot, such as one past
     * the last, leaves every dot faded.
     */
    private void mark(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
