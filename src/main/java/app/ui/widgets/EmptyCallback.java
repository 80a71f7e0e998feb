/*
 * Provides a single shared PageTransformer whose transformPage leaves every page as it is.
 */
package app.ui.widgets;

import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

/**
 * Stateless shared PageTransformer that SwipeLockableLayout installs once.
 */
public final class EmptyCallback implements PageTransformer {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    /**
     * Leaves the page unchanged for every position.
     */
    @Override
    public void transformPage(View page, float position) {
    }
}
