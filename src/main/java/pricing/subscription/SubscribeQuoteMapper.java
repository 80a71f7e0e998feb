/*
 * Parses the reply to a quote subscription for one group and stores its snapshot in that group's
 * QuoteCache in quotesByGroup. A non-success result throws RpcMessageException and leaves the map
 * unchanged. On success the snapshot version is stored, so QuoteEventTask applies only events that
 * carry that version.
 */
package pricing.subscription;

import app.chart.event.QuoteCache;
import app.chart.event.QuoteEvent;
import app.chart.model2.Transformer;
import app.key.GroupScope;
import app.remoting.event.SubscribeQuoteEvent;
import e.a.a.a.h.rpc.RpcMessageException;
import app.util.core.MapUtils;
import app.util.core.check.Check;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订阅获取指标
 */
public final class SubscribeQuoteMapper implements Transformer {
    public final PricingService service;
    public final GroupScope groupId;

    public SubscribeQuoteMapper( PricingService service, GroupScope groupId ) {
        this.service = service;
        this.groupId = groupId;
    }

    @Override public final Object transform( Object replyMessage ) {
        PricingService service = this.service;
        GroupScope groupId = this.groupId;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) replyMessage;

        PricingServiceProtoV3.SubscribeQuoteEventResponse response = (PricingServiceProtoV3.SubscribeQuoteEventResponse) service.payloadCodec.parse( rpcMessage );
        SubscribeQuoteEvent event = new SubscribeQuoteEvent();
        event.result = response.getResult();
        event.quoteSubscription = QuoteEvent.fromEvent( response.getEvent() );
        if( event.result != PricingServiceProtoV3.SubscribeQuoteEventResponse.Result.SUCCESS ) {
            throw new RpcMessageException( "gid: " + groupId + "," + event );
        }
        // Cache
        QuoteCache quoteCache = service.quotesByGroup.get( groupId );
        // An existing cache for the group is reused. Otherwise a new one is created through
        // putIfAbsentOrGet, and the instance it returns is kept.
        if( quoteCache == null ) {
            quoteCache = MapUtils.putIfAbsentOrGet( service.quotesByGroup, groupId, new QuoteCache( groupId, service ) );
        }
        quoteCache.version = event.quoteSubscription.version;
        Check.check( event.quoteSubscription.fullSnapshot );
        Map quotes = event.quoteSubscription.quotes;
        // The quotes are copied into a new ConcurrentHashMap, and a null map becomes an empty one,
        // so QuoteEventTask can always putAll into the field later.
        quoteCache.quotes = quotes == null ? new ConcurrentHashMap<>( 0 ) : new ConcurrentHashMap<>( quotes );
        return quoteCache;
    }
}
