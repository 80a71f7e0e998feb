/*
 * Checks ReversedLinearLayout's drawing order under a plain Application set through @Config
 * instead of the manifest's.
 */
package app.ui.tooltip.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReversedLinearLayoutTest.PlainApplication.class)
public class ReversedLinearLayoutTest {
    /** The layout needs no app state: a plain Application stands for the app's. */
    public static class PlainApplication extends android.app.Application {
    }

    @Test
    public void drawsChildrenFromTheStoredIndexInReverse() {
        ReversedLinearLayout layout = new ReversedLinearLayout(RuntimeEnvironment.getApplication());
        // With childCount 2 and 5 children, steps 0 and 1 keep their own index, while steps 2 and
        // 4 draw children 4 and 2, so the remaining children are drawn from the last one
        // backwards.
        layout.childCount = 2;
        assertEquals(0, layout.getChildDrawingOrder(5, 0));
        assertEquals(1, layout.getChildDrawingOrder(5, 1));
        assertEquals(4, layout.getChildDrawingOrder(5, 2));
        assertEquals(2, layout.getChildDrawingOrder(5, 4));
    }
}
