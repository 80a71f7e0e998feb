/*
 * Applies one pushed chart event to the chart caches held by PricingService and then notifies each
 * updated cache's subscribers. PricingService.onChartEvent hands the task to execute instead of
 * running it inline. The task converts the proto once and then walks every cache in chartsByKey.
 */
package pricing.subscription;

import app.chart.event.ChartCache;
import app.chart.event.ChartEvent;
import app.chart.event.ChartListener;
import app.chart.model.ChartBar;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import java.util.List;

/**
 * 提交获取K线任务
 */
public final class ChartEventTask implements Runnable {
    public final PricingService service;
    public final PricingServiceProtoV3.ChartEvent event;

    public ChartEventTask( PricingService service, PricingServiceProtoV3.ChartEvent event ) {
        this.service = service;
        this.event = event;
    }

    @Override public final void run() {
        PricingService service = this.service;
        PricingServiceProtoV3.ChartEvent event = this.event;

        ChartEvent chartEvent = ChartEvent.fromEvent( event );

        for( ChartCache chartCache : service.chartsByKey.values() ) {
            // Check timestamp
            if( chartCache.timestamp != chartEvent.version ) {
                // Only caches whose stored timestamp equals the event version are updated.
                // SubscribeChartMapper sets that timestamp from the subscription reply, so events
                // carrying any other version are skipped.
                continue;
            }
            // Merge
            List<ChartBar> rightCharts;
            rightCharts = chartEvent.charts;

            // A full snapshot replaces the cached bars, while any other event hands its bars to
            // addCharts to merge with what the cache already holds.
            if( chartEvent.fullSnapshot ) {
                chartCache.setCharts( rightCharts );
            } else {
                chartCache.addCharts( rightCharts );
            }
            // Listeners are called only after the cache has been updated, so they see the merged
            // state.
            for( ChartListener listener : chartCache.subscribers ) {
                listener.onChartEvent( chartEvent );
            }
        }
    }
}
