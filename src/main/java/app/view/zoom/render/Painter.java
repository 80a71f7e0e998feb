package app.view.zoom.render;

import app.chart.model2.Quote;
import app.line.Line;

/**
 * handle the graphics
 */

public interface Painter {
    /**
     * do a render of the quotes objects
     */
    void render(ChartView chartView, Quote candleSticks);

    /**
     * apply a layer over another
     */
    void applyLayer(ChartView chartView, Line quotesLayer);
}
