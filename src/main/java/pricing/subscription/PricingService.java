/*
 * Sends the pricing RPC requests for chart and quote subscription, unsubscription and candle
 * paging, and receives pushed ChartEvent and QuoteEvent messages. Each request goes through invoke
 * with a Transformer that parses the reply. The subscribe mappers fill chartsByKey and
 * quotesByGroup, and the pushed events are handed to ChartEventTask and QuoteEventTask, which read
 * those same maps. A cache therefore has to be created by a successful subscribe reply before any
 * pushed event can reach it.
 */
package pricing.subscription;

import app.chart.event.ChartCache;
import app.chart.event.QuoteCache;
import app.chart.model.ChartBar;
import app.chart.model.ChartKey;
import app.client.api.ChartApi;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.key.GroupScope;
import app.key.SymbolKey;
import app.remoting.event.UnsubscribeChartEvent;
import app.remoting.event.UnsubscribeQuoteEvent;
import e.a.a.a.h.rpc.annotation.RpcServiceMethod;
import app.service.RequestContext;
import app.service.ServiceBase;
import app.util.cache.FlaggedList;
import app.util.core.MapUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import java.util.concurrent.ConcurrentMap;

/**
 * 处理指标和蜡烛图订阅请求
 */
public class PricingService extends ServiceBase implements ChartApi {
    //groupScope -> QuoteCache
    public ConcurrentMap<GroupScope, QuoteCache> quotesByGroup = MapUtils.newConcurrentHashMap( 8 );
    //ChartKey -> ChartCache
    public ConcurrentMap<ChartKey, ChartCache> chartsByKey = MapUtils.newConcurrentHashMap( 8 );

    public PricingService() {
        super( PricingServiceProtoV3.class, PricingServiceProtoV3.getDescriptor() );
    }

    @Override public void reset() {}

    /**
     * Pushed events are not processed on the calling thread. Each one is wrapped in a task and
     * passed to execute, with charts and quotes using different first arguments.
     */
    @RpcServiceMethod( name = "ChartEvent" )
    public void onChartEvent( PricingServiceProtoV3.ChartEvent event ) {
        execute( 2, new ChartEventTask( this, event ) );
    }

    @RpcServiceMethod( name = "QuoteEvent" )
    public void onQuoteEvent( PricingServiceProtoV3.QuoteEvent event ) {
        execute( 1, new QuoteEventTask( this, event ) );
    }

    /**
     * Requests one page of candles. The id is sent only when it is non-null, so a null id leaves
     * that field unset. The same limit goes to IterateChartsMapper, which trims the reply and sets
     * the more flag.
     */
    @Override
    public ListenableFuture<FlaggedList<ChartBar>> fetchCandles( SymbolKey productId, BidAsk side, ChartType chartType, Long id, int limit ) {
        PricingServiceProtoV3.IterateChartsRequest.Builder reqBuilder = PricingServiceProtoV3.IterateChartsRequest.newBuilder().setLimit( limit );
        if( id != null ) {
            reqBuilder.setId( id );
        }
        // Req
        reqBuilder.setProductId( productId.toProto() );
        reqBuilder.setSide( side.getValue().byteValue() );
        reqBuilder.setChartType( chartType.getValue().byteValue() );
        PricingServiceProtoV3.IterateChartsRequest request = reqBuilder.build();
        return invoke( request, new IterateChartsMapper( this, limit ) );
    }

    /**
     * Sends a quote-event subscription for the group. SubscribeQuoteMapper stores the resulting
     * QuoteCache in quotesByGroup, and the future yields that cache.
     */
    @Override
    public final ListenableFuture<QuoteCache> fetchChartConfig( GroupScope groupId ) {
        PricingServiceProtoV3.SubscribeQuoteEventRequest request = PricingServiceProtoV3.SubscribeQuoteEventRequest.newBuilder()
            .setGroupId( groupId.toProto() )
            .build();
        return invoke( request, new SubscribeQuoteMapper( this, groupId ) );
    }

    /**
     * A null productId returns an already completed future holding null, and no request is sent.
     * Otherwise the local cache for the key is removed before the unsubscribe request goes out, so
     * ChartEventTask stops finding that cache whatever the reply turns out to be.
     */
    @Override
    public ListenableFuture<UnsubscribeChartEvent> fetchChartMeta( SymbolKey productId, BidAsk side, ChartType chartType ) {
        if( productId == null ) {
            return SettableFuture.immediateFuture( null );
        }
        chartsByKey.remove( new ChartKey( productId, side, chartType ) );
        PricingServiceProtoV3.UnsubscribeChartEventRequest request = PricingServiceProtoV3.UnsubscribeChartEventRequest.newBuilder().build();
        return invoke( request, new UnsubscribeChartMapper( this ) );
    }

    /**
     * Removes the group's QuoteCache first and then sends the unsubscribe request; the future
     * yields the parsed UnsubscribeQuoteEvent.
     */
    @Override
    public ListenableFuture<UnsubscribeQuoteEvent> fetchIndicators( GroupScope groupId ) {
        quotesByGroup.remove( groupId );
        PricingServiceProtoV3.UnsubscribeQuoteEventRequest request = PricingServiceProtoV3.UnsubscribeQuoteEventRequest.newBuilder().build();
        return invoke( request, new UnsubscribeQuoteMapper( this ) );
    }

    /**
     * Subscribes to chart events for one product, side and chart type. The requested limit comes
     * from the service config's chartInitialCapacity. SubscribeChartMapper then builds or reuses
     * the ChartCache for that key and yields it.
     */
    @Override
    public ListenableFuture<ChartCache> fetchTimeline( SymbolKey productId, BidAsk side, ChartType chartType, Integer chartCapacity ) {
        Integer limit = ((RequestContext.ServiceConfig) config).options.chartInitialCapacity;
        PricingServiceProtoV3.SubscribeChartEventRequest.Builder reqBuilder = PricingServiceProtoV3.SubscribeChartEventRequest.newBuilder();
        // Without a configured chartInitialCapacity, the limit field stays unset.
        if( limit != null ) {
            reqBuilder.setLimit( limit );
        }
        // Req
        reqBuilder.setProductId( productId.toProto() );
        reqBuilder.setSide( side.getValue().byteValue() );
        reqBuilder.setChartType( chartType.getValue().byteValue() );
        PricingServiceProtoV3.SubscribeChartEventRequest request = reqBuilder.build();
        return invoke( request, new SubscribeChartMapper( this, productId, side, chartType ) );
    }
}
