/*
 * Logs in, opens the Markets tab, and waits for the broker's headlines. Their order is checked by
 * position in the screen's texts. Then the first headline is tapped, and its body and provider
 * must show whole inside the view found by R.id.g_.
 */
package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import app.start.AppRun;

import java.util.List;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * News: the bulletin tab lists the broker's news, newest first, and a tapped headline opens its story, whose body
 * and provider show whole on a small phone's screen (Robolectric's default, 320x470 dp).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void theBulletinTabListsTheNewsNewestFirstAndOpensOne() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);

        AppRun.tap(activity, "Markets");
        assertTrue("no news: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("Jobs data beat expectations"), 30000));
        List<String> texts = AppRun.texts(activity);
        // indexOf gives -1 for a missing headline, which fails these comparisons, so each of the
        // three headlines must be present and in this order.
        assertTrue("not newest first: " + texts,
                texts.indexOf("Jobs data beat expectations") < texts.indexOf("Aussie dips with commodities")
                        && texts.indexOf("Aussie dips with commodities") < texts.indexOf("Sterling steady"));

        AppRun.tap(activity, "Jobs data beat expectations");
        assertTrue("the story did not open: " + AppRun.screens(activity) + AppRun.texts(activity) + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("Payrolls came in above forecast; the dollar firmed."), 15000));
        View pager = AppRun.find(activity, R.id.g_);
        for (String text : new String[] {"Payrolls came in above forecast; the dollar firmed.", "Wire"}) {
            // Only the first TextView whose text equals the string exactly is checked.
            View view = AppRun.first(pager, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            Rect shown = new Rect();
            // The line-height bound fails a view squeezed below one line, even when its small rect
            // is fully visible.
            assertTrue(text + " not whole", view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()
                    && view.getHeight() >= ((TextView) view).getLineHeight());
        }
    }
}
