package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chart.event.ChartCache;
import app.chart.model2.Quote;
import app.chart.order.PricingChartFragment;
import app.chart.order.PricingChartModel;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Charts: the chart screen's controller loads the bars of its symbol from the broker. */
@RunWith(RobolectricTestRunner.class)
public class ChartsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void chartScreenLoadsTheSymbolsBars() throws Exception {
        TradeRun.connect();
        PricingChartFragment screen = new PricingChartFragment();
        PricingChartModel model = TradeRun.prepare(screen, screen.presenter, new PricingChartModel());
        ChartCache chart = model.indicatorSettings.source;
        assertNotNull("the chart screen got no chart", chart);
        assertEquals(model.chartConfig.symbolId, chart.symbol.symbolId);
        assertTrue("no bars for symbol " + chart.symbol.symbolId, chart.charts != null && chart.charts.size() > 10);
        Quote last = chart.charts.firstEntry().getValue();
        float price = model.chartSettings.lookup(chart.symbol.symbolId).bid.floatValue();
        assertTrue("newest bar " + last.getLow() + ".." + last.getHigh() + " far from the price " + price,
                last.getLow() <= last.getHigh() && Math.abs(last.getClose() - price) < price * 0.01f);
    }
}
