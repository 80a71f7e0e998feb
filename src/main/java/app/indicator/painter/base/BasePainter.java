/*
 * Provides the base for indicator painters, a chart layer tied to one indicator type. The evaluate
 * and draw passes are final, so subclasses supply only onEval and onDraw. Both passes cast the
 * element to a ChartRenderContext and skip the work while the chart's series has no window. Any
 * error thrown inside is turned into a metric. The nested LabelStyle bundles label text, a paint
 * and per-string bounds.
 */
package app.indicator.painter.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.element.store.layer.BaseLayer;
import app.view.zoom.render.ChartView.ChartRenderContext;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.metrics.event.MetricEvent;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePainter extends BaseLayer {
    public static final Logger logger = LoggerFactory.getLogger(BasePainter.class);

    public static final Paint defaultPaint = new Paint();
    public static final Rect emptyRect = new Rect(0, 0, 0, 0);

    public final IndicatorType type;

    public BasePainter(IndicatorType type, int priority) {
        // The layer name is "indicator." plus the enum constant's name, so a type FOO gives
        // "indicator.FOO".
        super("indicator." + type.name(), priority);
        this.type = type;
        paint.setAntiAlias(true);
    }

    @Override
    public final void evaluate(Element e, Canvas canvas) {
        try {
            KLineSeries series = ((ChartRenderContext) e).chartView.series;
            if (series.hasWindow()) {
                onEval(e, canvas);
            }
        } catch (Throwable ex) {
            tracer.record(MetricEvent.INTERNAL_ERROR, "eval", 1L);
        }
    }

    @Override
    public final void draw(Element e, Canvas canvas) {
        try {
            KLineSeries series = ((ChartRenderContext) e).chartView.series;
            if (series.hasWindow()) {
                onDraw(e, canvas);
            }
        } catch (Throwable ex) {
            tracer.record(MetricEvent.INTERNAL_ERROR, "draw", 1L);
        }
    }

    public static final class LabelStyle {
        public final String title, subtitle;
        public final Paint paint;
        public final Map<String, Rect> bounds;
        /**
         * offset is the only field that can change after construction.
         */
        public float offset;

        public LabelStyle(String title, String subtitle, Paint paint, Map<String, Rect> bounds) {
            this.title = title;
            this.subtitle = subtitle;
            this.paint = paint;
            this.bounds = bounds;
        }
    }

}
