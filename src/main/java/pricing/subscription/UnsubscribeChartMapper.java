/*
 * Parses the unsubscribe-chart reply and wraps its result code in an UnsubscribeChartEvent, which
 * becomes the value of the future from PricingService.fetchChartMeta. It neither checks the result
 * nor touches any cache, because that cache entry was removed before the request was sent.
 */
package pricing.subscription;

import app.chart.model2.Transformer;
import app.remoting.event.UnsubscribeChartEvent;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

/**
 * 取消订阅蜡烛图
 */
public final class UnsubscribeChartMapper implements Transformer {
    public final PricingService service;

    public UnsubscribeChartMapper( PricingService service ) {
        this.service = service;
    }

    @Override public final Object transform( Object replyMessage ) {
        PricingService service = this.service;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) replyMessage;

        PricingServiceProtoV3.UnsubscribeChartEventResponse response = (PricingServiceProtoV3.UnsubscribeChartEventResponse) service.payloadCodec.parse( rpcMessage );
        UnsubscribeChartEvent event = new UnsubscribeChartEvent( response.getResult() );
        return event;
    }
}
