package app.ui.widgets;

import android.support.v4.view.ViewPager.PageTransformer;

/**
 * Stateless shared PageTransformer that SwipeLockableLayout installs once.
 */
public final class EmptyCallback implements PageTransformer {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
