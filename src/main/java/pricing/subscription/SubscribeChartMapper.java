/*
 * Parses the reply to a chart subscription and installs its snapshot in the shared ChartCache for
 * the product, side and chart type. A non-success result throws RpcMessageException before the
 * cache is touched. On success the snapshot version is recorded as the cache timestamp, which
 * ChartEventTask compares against each pushed event.
 */
package pricing.subscription;

import app.chart.event.ChartCache;
import app.chart.event.ChartEvent;
import app.chart.model.ChartKey;
import app.chart.model2.Transformer;
import app.key.SymbolKey;
import app.remoting.event.SubscribeChartEvent;
import e.a.a.a.h.rpc.RpcMessageException;
import app.service.RequestContext;
import app.util.core.MapUtils;
import app.util.core.check.Check;
import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

/**
 * 订阅K线图
 */
public final class SubscribeChartMapper implements Transformer {
    public final PricingService service;
    public final SymbolKey productId;
    public final BidAsk side;
    public final ChartType chartType;

    public SubscribeChartMapper( PricingService service, SymbolKey productId, BidAsk side, ChartType chartType ) {
        this.service = service;
        this.productId = productId;
        this.side = side;
        this.chartType = chartType;
    }

    @Override public final Object transform( Object replyMessage ) {
        PricingService service = this.service;
        SymbolKey productId = this.productId;
        BidAsk side = this.side;
        ChartType chartType = this.chartType;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) replyMessage;

        int capacity = ((RequestContext.ServiceConfig) service.config).options.chartMaximumCapacity;
        PricingServiceProtoV3.SubscribeChartEventResponse response = (PricingServiceProtoV3.SubscribeChartEventResponse) service.payloadCodec.parse( rpcMessage );
        SubscribeChartEvent event = new SubscribeChartEvent();
        event.result = response.getResult();
        event.chartSubscription = ChartEvent.fromEvent( response.getEvent() );
        if( event.result != PricingServiceProtoV3.SubscribeChartEventResponse.Result.SUCCESS ) {
            throw new RpcMessageException( "pid: " + productId + "," + event );
        }
        // Cache
        ChartKey chartKey = new ChartKey( productId, side, chartType );
        ChartCache chartCache = service.chartsByKey.get( chartKey );
        // A new ChartCache is built only when the key has none, and the instance returned by
        // putIfAbsentOrGet is the one used. A repeated subscribe for the same key therefore
        // updates the existing cache and keeps its subscribers.
        if( chartCache == null ) {
            chartCache = MapUtils.putIfAbsentOrGet( service.chartsByKey, chartKey, new ChartCache( productId, side, chartType, service ) );
        }
        // The cap comes from chartMaximumCapacity and is reassigned on every successful subscribe,
        // overwriting any earlier value.
        chartCache.maxSize = capacity;
        chartCache.timestamp = event.chartSubscription.version;
        // The subscription reply is checked to be a full snapshot, so setCharts replaces whatever
        // bars the cache held before.
        Check.check( event.chartSubscription.fullSnapshot );
        chartCache.setCharts( event.chartSubscription.charts );
        return chartCache;
    }
}
