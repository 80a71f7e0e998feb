/*
 * Parses the unsubscribe-quote reply and wraps its result code in an UnsubscribeQuoteEvent, which
 * becomes the value of the future from PricingService.fetchIndicators. It neither checks the
 * result nor touches quotesByGroup, because the group entry was removed before the request was
 * sent.
 */
package pricing.subscription;

import app.chart.model2.Transformer;
import app.remoting.event.UnsubscribeQuoteEvent;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

/**
 * 取消指标订阅
 *
 */
public final class UnsubscribeQuoteMapper implements Transformer {
    public final PricingService service;

    public UnsubscribeQuoteMapper( PricingService service ) {
        this.service = service;
    }

    @Override public final Object transform( Object replyMessage ) {
        PricingService service = this.service;
        Rpc.RpcMessage rpcMessage = (Rpc.RpcMessage) replyMessage;

        PricingServiceProtoV3.UnsubscribeQuoteEventResponse response = (PricingServiceProtoV3.UnsubscribeQuoteEventResponse) service.payloadCodec.parse( rpcMessage );
        UnsubscribeQuoteEvent event = new UnsubscribeQuoteEvent( response.getResult() );
        return event;
    }
}
