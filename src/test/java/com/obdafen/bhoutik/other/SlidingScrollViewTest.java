/*
 * Checks that translationY is the Y fraction times the view's height. Before layout the height is
 * 0, so 0.5 gives 0. The fraction then takes effect at the next pre-draw pass after a
 * 200-pixel-high layout, giving 100. A later 0.25 applies at once, giving 50.
 */
package com.obdafen.bhoutik.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingScrollViewTest {

    @Test
    public void slidesByAFractionOfItsHeightOnceLaidOut() {
        SlidingScrollView view = new SlidingScrollView(RuntimeEnvironment.getApplication());
        view.setYFraction(0.5f);
        assertEquals(0f, view.getTranslationY(), 0f);

        view.layout(0, 0, 100, 200);
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(100f, view.getTranslationY(), 0f);

        view.setYFraction(0.25f);
        assertEquals(50f, view.getTranslationY(), 0f);
    }
}
