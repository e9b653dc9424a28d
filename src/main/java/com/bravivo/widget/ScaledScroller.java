/*
 * Scroller whose startScroll durations are multiplied by a settable factor. The default of 1
 * leaves them unchanged.
 */
package com.bravivo.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scaleFactor = 1;

    public ScaledScroller(Context context,
                          Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The factor is not checked. A factor of 0 gives instant scrolls.
     */
    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    /**
     * A 250 ms scroll at factor 2.5 lasts 625 ms. The cast truncates, so 251 at 0.5 gives 125.
     */
    @Override
    public void startScroll(int startX, int startY, int dx,
                            int dy, int duration) {
        // Scale the scroll duration by the configured factor
        super.startScroll(startX, startY, dx, dy, (int) (duration
                * scaleFactor));
    }
}
