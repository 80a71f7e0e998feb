/*
 * Decodes the subscribe reply with the subscriber's payload codec and copies its result code and
 * optional event into a MarketEventPayload.
 */
package app.market.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.chart.model2.Transformer;
import app.market.event.convert.MarketEventData;
import pricing.market.MarketEventPayload;
import rpc.server.service.RpcService;

/**
 * Turns a decoded subscribe reply into a MarketEventPayload. The event field stays null
 * when the reply carries no event.
 */
public final class SubscribeEventMapper implements Transformer
{
	public final MarketEventSubscriber subscriber;

	@Override
	public final Object transform(final Object input)
	{
		// The subscriber is used only for its payloadCodec, reached through its RpcService type.
		final RpcService service = this.subscriber;
		final Rpc.RpcMessage message = (Rpc.RpcMessage) input;
		final MarketServiceProtoV3.SubscribeMarketEventResponse content = (MarketServiceProtoV3.SubscribeMarketEventResponse) service.payloadCodec.parse(message);
		// The result code is always copied, so callers can check it even when no event came back.
		final MarketEventPayload result = new MarketEventPayload(content.getResult());
		if (content.hasEvent())
		{
			result.event = MarketEventData.from(content.getEvent());
		}
		return result;
	}

	public SubscribeEventMapper(final MarketEventSubscriber subscriber)
	{
		this.subscriber = subscriber;
	}
}
