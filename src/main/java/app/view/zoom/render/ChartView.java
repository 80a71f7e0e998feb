package app.view.zoom.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;

import app.chart.element.ChartComponent;
import app.chart.element.ChartLayer;
import app.chart.element.Segment;
import app.chart.element.Segment.Anchor;
import app.chart.element.store.LayerStore;
import app.chart.element.store.range.RangeSegment;
import app.chart.model2.AbstractTask;
import app.chart.model2.Quote;
import app.chart.priority.dispatch.ChartDispatcher;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.feature.Feature;
import app.line.style.LineStyle;
import app.metrics.event.MetricEvent;
import app.view.zoom.ZoomSurfaceView;
import chart.action.DrawAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Render loop of a chart surface: takes the queued actions one by one (merging each with the ones
 * queued behind it through chain()), lets the action change the series, then locks the canvas and
 * runs the layers' evaluate, init and draw for the phases the action accepts.
 */
public class ChartView extends AbstractTask implements Runnable {

    public final BlockingQueue<Tool> actionQueue = new LinkedBlockingQueue<>();
    public final ZoomSurfaceView surfaceView;
    public final Context context;
    public final KLineSeries series = new KLineSeries();
    public final ChartComponent component = new LayerStore(this);
    public final ChartDispatcher dispatcher = new ChartDispatcher(this);
    /// Touch path and visibility of the line being pressed or dragged.
    public final Feature feature = new Feature();
    public final ViewState viewState = new ViewState();
    public final ChartRenderContext renderContext = new ChartRenderContext();
    /// The screen told about the selected quote and the activated line; may be null.
    public volatile Painter painter;
    public volatile boolean scrolledToStart;
    public Quote selectedQuote;
    public final Map<Integer, Bitmap> bitmaps = new HashMap<>();
    public Thread thread;

    public ChartView(ZoomSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.context = surfaceView.getContext();
    }

    /// The surface is created again after it was destroyed, so a stopped view can start again.
    @Override
    public void start() {
        state.compareAndSet(TERMINATED, NEW);
        super.start();
    }

    @Override
    public void doStart() {
        thread = new Thread(this, "chart.render");
        thread.start();
    }

    @Override
    public long awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        thread.interrupt();
        unit.timedJoin(thread, timeout);
        return timeout;
    }

    @Override
    public void run() {
        try {
            while (isRunning()) {
                Tool tool = actionQueue.take();
                for (Tool next; (next = actionQueue.peek()) != null; actionQueue.poll()) {
                    Tool merged = tool.chain(next);
                    if (merged == null) break;
                    tool = merged;
                }
                try {
                    render(tool);
                } catch (RuntimeException e) {
                    ((LayerStore) component).tracer.record(MetricEvent.INTERNAL_ERROR, "render", 1L);
                }
            }
        } catch (InterruptedException e) {
            // stopped with the surface
        }
    }

    public void render(Tool tool) {
        ChartRenderContext ctx = renderContext;
        ctx.tool = tool;
        ctx.attributes.clear();
        if (!tool.handleEvent(ctx)) return;
        if (tool.handlePhase(Tool.ToolPhase.INIT)) layout(surfaceView.getWidth(), surfaceView.getHeight());
        if (tool.handlePhase(Tool.ToolPhase.EVAL)) series.window = createWindow();
        SurfaceHolder holder = surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            LayerStore store = (LayerStore) component;
            List<ChartLayer> layers = store.getLayers(series);
            ctx.attributes.put("$painters", layers);
            for (ChartLayer layer : layers) layer.evaluate(ctx, canvas);
            for (ChartLayer layer : layers) layer.init(ctx, canvas);
            for (ChartLayer layer : layers) layer.draw(ctx, canvas);
            store.layerCache.draw(ctx, canvas);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /// Main chart (A) and its price axis (AY) on top, the sub chart (B, BY) below it when an
    /// indicator of area B is set, and the time axis (X) at the bottom.
    public void layout(float width, float height) {
        float density = context.getResources().getDisplayMetrics().density;
        float axis = 56 * density, time = 20 * density, chartWidth = width - axis;
        boolean sub = series.settings != null && series.settings.findTypeByArea(IndicatorArea.B) != null;
        float subHeight = sub ? (height - time) / 4 : 0, mainHeight = height - time - subHeight;
        Map<Anchor, Segment> elements = ((LayerStore) component).elements;
        elements.put(Anchor.A, new RangeSegment(0, 0, chartWidth, mainHeight));
        elements.put(Anchor.AY, new RangeSegment(chartWidth, 0, axis, mainHeight));
        elements.put(Anchor.B, new RangeSegment(0, mainHeight, chartWidth, subHeight));
        elements.put(Anchor.BY, new RangeSegment(chartWidth, mainHeight, axis, subHeight));
        elements.put(Anchor.X, new RangeSegment(0, mainHeight + subHeight, chartWidth, time));
    }

    /// The bars that fit in the main chart left of the scroll offset, with their price range.
    public ChartWindow createWindow() {
        Segment main = ((LayerStore) component).getElement(Anchor.A);
        if (series.settings == null || series.indicatorData == null || main == null || series.ticks.isEmpty()) {
            return null;
        }
        int count = series.settings.chartScale.count(main.getWidth()) - series.scroll.offset;
        if (count <= 0) return null;
        ChartWindow window = new ChartWindow(series, count);
        for (int i = window.startIndex; i <= window.endIndex; i++) {
            Quote quote = series.tickAt(i);
            window.minValue = Math.min(window.minValue, quote.getLow());
            window.maxValue = Math.max(window.maxValue, quote.getHigh());
        }
        return window;
    }

    /// The line toolbar's style; clearSelection also deselects the current line.
    public void updateStyle(LineStyle style, boolean clearSelection) {
        actionQueue.offer(new DrawAction(clearSelection, style));
    }

    public void setScrolledToStart(boolean scrolledToStart) {
        this.scrolledToStart = scrolledToStart;
    }

    /// Tells the painter only when the selection changes, since the cursor sets it on every draw.
    public void setSelectedQuote(Quote quote) {
        if (quote == selectedQuote) return;
        selectedQuote = quote;
        Painter p = painter;
        if (p != null) p.render(this, quote);
    }

    public Bitmap loadBitmap(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    public static class ViewState {
        /// A mini chart draws no cursor labels.
        public volatile boolean mini;
    }

    /// What the actions, input handlers and layers of one pass receive.
    public class ChartRenderContext implements Element {
        public final ChartView chartView = ChartView.this;
        public Tool tool;
        /// Shared by the layers of one pass ("$painters", "$cursors", "$redraw").
        public final Map<Object, Object> attributes = new HashMap<>();

        @Override
        public Element copy() {
            ChartRenderContext copy = new ChartRenderContext();
            copy.tool = tool;
            copy.attributes.putAll(attributes);
            return copy;
        }
    }
}
