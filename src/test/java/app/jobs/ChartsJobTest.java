package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.model2.Quote;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.start.AppRun;
import app.view.zoom.ZoomSurfaceView;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;
import jp.lightfx.fx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Charts: the chart tab draws the broker's bars of its symbol, scrolling back loads older ones, and the interval
 * picker and the symbol area change them, leaving no bar of the former series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChartsJobTest.Surface.class)
public class ChartsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void chartTabDrawsBarsScrollsBackAndChangesInterval() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000);
        AppRun.runUntil(() -> AppRun.tap(activity, "Charts"), 10000);
        assertTrue("the chart surface is not shown", AppRun.runUntil(() -> AppRun.find(activity, R.id.m8) != null, 20000));
        ZoomSurfaceView chart = AppRun.find(activity, R.id.m8);
        assertTrue("the chart surface has no room", chart.getWidth() > 0 && chart.getHeight() > 0);
        Surface surface = Shadow.extract(chart);
        surface.show(chart);
        KLineSeries series = chart.renderThread.series;
        assertTrue("no bars reached the chart", AppRun.runUntil(() -> series.ticks.size() > 10 && series.window != null, 20000));
        int drawn = surface.posts.get();
        assertTrue("the chart was not drawn", AppRun.runUntil(() -> surface.posts.get() > drawn, 10000));
        assertEquals(TimeUnit.MINUTES.toMillis(1), spacing(series));
        // a bar is drawn as a candle in its up or down colour where it lies; the style picker's Line draws it otherwise
        assertTrue("no candle body where its bar lies", AppRun.runUntil(() -> Boolean.TRUE.equals(candleShown(chart, surface)), 10000));
        AppRun.find(activity, R.id.chart_pattern_button).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("Line"), 10000));
        assertTrue("the style Line still draws the candle", AppRun.runUntil(() -> series.settings.chartPattern == ChartPattern.LINE
                && Boolean.FALSE.equals(candleShown(chart, surface)), 10000));
        short usdJpy = series.tickAt(0).getSymbolId();
        scrollsBackInOneSeries(chart, "M1");

        AppRun.find(activity, R.id.mb).performClick();
        AppRun.runUntil(() -> AppRun.dialog().contains("M5"), 10000);
        assertTrue(AppRun.tapInDialog("M5"));
        TextView interval = AppRun.find(activity, R.id.mb);
        assertTrue("the interval did not change", AppRun.runUntil(() -> "M5".contentEquals(interval.getText()), 20000));
        assertTrue("the chart did not get five-minute bars", AppRun.runUntil(() -> series.ticks.size() > 10
                && spacing(series) == TimeUnit.MINUTES.toMillis(5), 20000));
        scrollsBackInOneSeries(chart, "M5"); // no bar of the M1 series stays

        // logged in, by taps: the symbol area picks a symbol, the toolbar draws a line (and resets), the switch opens the order panel, which buys
        AppRun.logIn(activity);
        AppRun.runFor(500); // the screen settles before the next tab tap, as a user waits for it
        AppRun.runUntil(() -> AppRun.tap(activity, "Charts"), 10000);
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.m_) != null, 10000));
        View symbol = AppRun.find(activity, R.id.m_);
        assertTrue("the symbol area has no room", symbol.getHeight() > 0 && symbol.performClick());
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("EUR/USD"), 10000));
        AppRun.pickInDialog("EUR/USD");
        assertTrue("no symbol picked", AppRun.runUntil(() -> "EUR/USD".contentEquals(((TextView) AppRun.find(activity, R.id.m3)).getText()), 10000));
        ZoomSurfaceView shown = AppRun.find(activity, R.id.m8);
        ((Surface) Shadow.extract(shown)).show(shown);
        KLineSeries picked = shown.renderThread.series;
        assertTrue("no EUR/USD bars", AppRun.runUntil(() -> picked.ticks.size() > 10 && picked.tickAt(picked.ticks.size() - 1).getSymbolId() != usdJpy, 20000));
        scrollsBackInOneSeries(shown, ((TextView) AppRun.find(activity, R.id.mb)).getText().toString()); // no USD/JPY bar stays
        assertTrue("the toolbar has no room", AppRun.find(activity, R.id.la).getHeight() > 0 && AppRun.tap(activity, "H line"));
        long t = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        List<?> lines = shown.renderThread.series.renderState.lines;
        assertTrue("no line drawn", AppRun.runUntil(() -> lines.size() == 1, 10000));
        // the drawing reset: its refusing button keeps the line, its confirming one wipes it
        assertTrue(AppRun.tap(activity, "Reset"));
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("Remove all drawings from the chart?"), 5000));
        assertTrue(AppRun.tapInDialog("Cancel"));
        AppRun.runFor(1000);
        assertEquals("the refusing button wiped the line", 1, lines.size());
        assertTrue(AppRun.tap(activity, "Reset"));
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("Remove all drawings from the chart?"), 5000));
        assertTrue(AppRun.tapInDialog("Remove all"));
        assertTrue("the confirming button kept the line", AppRun.runUntil(lines::isEmpty, 5000));
        assertTrue(AppRun.tap(activity, "Chart and order"));
        assertTrue("no order panel", AppRun.runUntil(() -> AppRun.find(activity, R.id.mc) != null && AppRun.find(activity, R.id.mc).getHeight() > 0, 10000));
        AppRun.find(activity, R.id.mc).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("Place order"), 10000));
        assertTrue("no order placed: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Order placed"), 20000));
    }

    /** A finger drawn rightwards across the chart, as a user scrolls back in time. */
    private static void dragRight(View chart) {
        long t = SystemClock.uptimeMillis();
        float y = chart.getHeight() / 3f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 29 * i, y, 0));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 310, y, 0));
    }

    /**
     * The chart's bars, after a few of the broker's pushes and again once a drag right has loaded older ones, are one
     * series: one symbol, ascending by whole steps of the interval shown (M1, M5, ...).
     */
    private static void scrollsBackInOneSeries(ZoomSurfaceView chart, String interval) throws InterruptedException {
        long step = TimeUnit.MINUTES.toMillis(Long.parseLong(interval.substring(1)));
        KLineSeries series = chart.renderThread.series;
        AppRun.runFor(2000);
        assertTrue("the " + interval + " bars are not one series", oneSeries(series, step));
        int loaded = series.ticks.size();
        assertTrue("scrolling back loaded no older bars", AppRun.runUntil(() -> {
            dragRight(chart);
            return series.ticks.size() > loaded;
        }, 60000));
        assertTrue("the older " + interval + " bars are not of the same series", oneSeries(series, step));
    }

    private static boolean oneSeries(KLineSeries series, long step) {
        List<Quote> bars = new ArrayList<>(series.ticks);
        for (int i = 1; i < bars.size(); i++) {
            long gap = bars.get(i).getChartTime() - bars.get(i - 1).getChartTime();
            if (bars.get(i).getSymbolId() != bars.get(0).getSymbolId() || gap <= 0 || gap % step != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the last frame draws the newest full bar's body in its up or down colour (green, red), from its open to
     * its close where the bar lies; null before a frame.
     */
    private static Boolean candleShown(ZoomSurfaceView chart, Surface surface) {
        KLineSeries series = chart.renderThread.series;
        ChartWindow window = series.window;
        Segment area = ((LayerStore) chart.renderThread.component).getElement(Segment.Anchor.A);
        Canvas frame = surface.frame;
        if (window == null || frame == null) {
            return null;
        }
        float width = series.settings.chartScale.getWidth();
        int i = window.count() - 2;
        Quote bar = window.tickAt(i);
        float x = area.getRight() - width * (window.count() - i + window.scrollOffset()) + width / 2;
        float top = Math.min(window.valueToY(area, bar.getOpen()), window.valueToY(area, bar.getClose()));
        int colour = bar.getClose() >= bar.getOpen() ? Color.GREEN : Color.RED;
        ShadowLegacyCanvas drawn = Shadow.extract(frame);
        for (int r = 0; r < drawn.getRectPaintHistoryCount(); r++) {
            ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(r);
            if (rect.left < x && x < rect.right && Math.abs(rect.top - top) < 1 && rect.paint.getColor() == colour) {
                return true;
            }
        }
        return false;
    }

    /** The time between the chart's two newest bars. */
    private static long spacing(KLineSeries series) {
        int last = series.ticks.size() - 1;
        return series.tickAt(last).getChartTime() - series.tickAt(last - 1).getChartTime();
    }

    /**
     * The host's surface: Robolectric's has no canvas and never reports its creation; this one draws into a bitmap
     * of the view's size, counts the frames posted and keeps the last, and is created and sized when shown, as the
     * system does.
     */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        final AtomicInteger posts = new AtomicInteger();
        volatile Canvas frame; // the last frame posted
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                frame = canvas;
                posts.incrementAndGet();
            }
        };
        int width = 1, height = 1;

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        void show(SurfaceView view) {
            width = view.getWidth();
            height = view.getHeight();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, width, height);
            }
        }
    }
}
