package app.chart.element;

import android.graphics.Canvas;

import app.feature.Element;
import app.util.core.CompareUtils;

import java.util.Comparator;

public interface ChartLayer {

    /// 实现自己的 Z 轴顺序, 最先绘制的 Z 轴索引最小就在底部.
    public int getZIndex();

    /// 生命周期:
    /// 1. evaluate  - 计算阶段.
    /// 2. init      - 初始化阶段.
    /// 3. draw      - 实际绘制.
    void evaluate(Element destination, Canvas canvas);

    /**
     * Runs after evaluate and before draw in each pass.
     */
    void init(Element destination, Canvas canvas);

    void draw(Element destination, Canvas canvas);

    /// 用于图表渲染集合的比较器.
    public static final Comparator<ChartLayer> ZORDER_COMPARATOR = new Comparator<ChartLayer>() {

        @Override
        /// 按 Z 轴索引比较.
        public int compare(ChartLayer a, ChartLayer b) {
            // Lower Z index sorts first, so that layer is drawn first and ends up underneath the
            // others.
            return CompareUtils.compareInt(a.getZIndex(), b.getZIndex(), true);
        }
    };

}
