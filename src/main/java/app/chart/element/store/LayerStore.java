/*
 * Holds the chart's regions by Anchor and builds the ordered list of layers to render for a
 * KLineSeries. getLayers copies the series' general indicator layers, adds one layer for each
 * indicator type in the settings, and sorts the result by Z index so callers can draw it in order.
 * A magnifier painter and a metrics recorder are created with the store and exposed as public
 * fields.
 */
package app.chart.element.store;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.magnifier.MagnifierPainter;
import app.chart.element.ChartComponent;
import app.chart.element.ChartLayer;
import app.chart.element.Segment;
import app.chart.element.Segment.Anchor;
import app.chart.series.ChartSettings;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.view.zoom.render.ChartView;
import app.util.core.ListUtils;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LayerStore implements ChartComponent {

	/// 业务分层缓存
	public final MagnifierPainter layerCache = new MagnifierPainter();

	/// 绘制追踪器
	public final MetricsRecorder tracer;

	/// 图表元素 -----------------------------------------------------------------------------------------------------

	/// 元素(矩阵)
	public final Map<Anchor, Segment> elements = new EnumMap<>(Anchor.class);

	public Segment getElement(Anchor index) {
		return elements.get(index);
	}

	/// 获取当前数据的图层绘制集合.
	public List<ChartLayer> getLayers(final KLineSeries arena) {

		IndicatorRegistry indicatorData = arena.indicatorData;
		ChartSettings drawOptions = arena.settings;
		// Either part missing means nothing can be drawn yet, so an empty list is returned rather
		// than null and callers can iterate it directly.
		if (indicatorData == null || drawOptions == null) {
			/// 初始尚无数据 - 零空间
			return new ArrayList<>(0);
		}

		Set<IndicatorType> displayedTypes = drawOptions.indicators.keySet();

		// The list starts as a copy of indicatorList, so adding the per-type layers below does not
		// change the registry's own list.
		ArrayList<ChartLayer> result = new ArrayList<>(indicatorData.indicatorList);

		// Only types present in the settings' indicator map are added; each map entry must hold a
		// ChartLayer or the cast fails.
		for (IndicatorType type : displayedTypes) {
			ChartLayer indicatorLayer = (ChartLayer) indicatorData.indicatorsByType.get(type);
			result.add(indicatorLayer);
		}

		/// 按 zindex 升序以使大的后绘制, 以覆盖之前绘制内容.
		return ListUtils.sortWith(result, ChartLayer.ZORDER_COMPARATOR);
	}

	public LayerStore(ChartView view) {
		// The recorder is looked up under one fixed name, not per store instance, and the view
		// argument is not read here.
		this.tracer = MetricsRegistry.getOrCreate("chart.render");
	}

}
