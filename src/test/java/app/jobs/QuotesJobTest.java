/*
 * Launches the app on a 320x470 dp screen and checks the quote list's content, motion, layout and
 * pull-to-refresh. It waits for USD/JPY, then checks three more symbols and two switch hints
 * against that moment's texts. It then waits for USD/JPY prices to change, measures ten views of
 * the first row for fitting the window without touching each other, and ends by dragging down on
 * the Animation2 view until the refresh label appears and goes.
 */
package app.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.start.AppRun;
import app.ui.drawable.Animation2;

import java.util.ArrayList;
import java.util.List;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Quotes: the app opens on the quote list, which lists the stand-in broker's symbols and shows its prices moving,
 * each row's values whole on a small phone; a pull on it refreshes and ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class QuotesJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void quoteListShowsTheBrokersSymbolsAndItsPricesMove() throws Exception {
        Activity activity = AppRun.launch();
        // Up to 30 s is allowed for the first quotes; the symbol checks after it read one
        // snapshot, so they must all be present at that moment.
        assertTrue("the quote list never showed USD/JPY: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        List<String> texts = AppRun.texts(activity);
        for (String symbol : new String[] {"USD/JPY", "EUR/USD", "GBP/USD", "EUR/JPY"}) {
            assertTrue("the quote list does not show " + symbol + ": " + texts, texts.contains(symbol));
        }
        // the board and panel switches say what they show (the app clears their text, so the word is their hint)
        assertTrue("the board and panel switches have no words", "List view".contentEquals(AppRun.<TextView>find(activity, R.id.o4).getHint())
                && "Panel view".contentEquals(AppRun.<TextView>find(activity, R.id.o5).getHint()));
        // The first price pair is saved so the poll below can tell when it changes.
        String first = AppRun.prices(activity, "USD/JPY");
        assertTrue("USD/JPY bid/ask " + first + " did not change within 30 s",
                AppRun.runUntil(() -> !AppRun.prices(activity, "USD/JPY").equals(first), 30000));
        // each view a row binds lies whole in the window, apart from the others on its line
        View row = ((RecyclerView) AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof RecyclerView)).getChildAt(0);
        // Boxes already checked; each new box is compared against all of them.
        List<Rect> placed = new ArrayList<>();
        for (int id : new int[] {R.id.nd, R.id.ne, R.id.nc, R.id.nb, R.id.n1, R.id.n0, R.id.na, R.id.n9, R.id.nf, R.id.n2}) {
            View view = row.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Window coordinates: left and top from getLocationInWindow, right and bottom from the
            // view's size.
            Rect box = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            assertTrue(view.getResources().getResourceEntryName(id) + " not whole in the window: " + box,
                    !box.isEmpty() && box.left >= 0 && box.right <= activity.getWindow().getDecorView().getWidth());
            for (Rect other : placed) {
                // The box is widened by 1 px on each side so views that merely share an edge count
                // as touching: with box right 50 and other left 50, the widened right 51 is past
                // 50, so intersects is true. Top and bottom are not widened.
                assertFalse(view.getResources().getResourceEntryName(id) + " " + box + " touches " + other, Rect.intersects(new Rect(box.left - 1, box.top, box.right + 1, box.bottom), other));
            }
            placed.add(box);
        }

        View list = AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof Animation2);
        long t = SystemClock.uptimeMillis();
        // A 450 px downward pull at x=50: down at y=10, fifteen moves 30 px apart every 20 ms
        // reach y=460 at 300 ms, and the up comes at 320 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 15; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, 10 + 30 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 50, 460, 0));
        // Read at once, without running the looper, so the refresh label must appear as the
        // gesture is handled.
        assertTrue("the pull did not refresh: " + AppRun.texts(activity), AppRun.texts(activity).contains("Refreshing..."));
        assertTrue("the pull never ended", AppRun.runUntil(() -> !AppRun.texts(activity).contains("Refreshing..."), 20000));
    }
}
