/*
 * A ScrollView whose vertical offset is set as a fraction of its own height through setYFraction
 * and getYFraction, and which waits for layout to apply the offset when its height is still
 * unknown.
 */
package com.obdafen.bhoutik.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class SlidingScrollView extends ScrollView {

    private float yFraction = 0;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingScrollView(Context context) {
        super(context);
    }

    public SlidingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setYFraction(float fraction) {
        yFraction = fraction;

        final int height = getHeight();

        // Not laid out yet: apply the fraction once the view is about to be drawn
        if (height == 0) {
            // The null check keeps repeated calls before layout from stacking listeners; the
            // single listener reapplies whichever yFraction was stored last.
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(
                                preDrawListener);
                        setYFraction(yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        // The offset scales with height: at 800 px and 0.5 the view moves 400 px down, and
        // negative fractions move it up.
        float translationY = getHeight() * fraction;
        setTranslationY(translationY);
    }

    public float getYFraction() {
        return yFraction;
    }
}
