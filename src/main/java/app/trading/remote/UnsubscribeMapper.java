/*
 * Decodes an unsubscribe-position reply with the session codec and returns only its result code,
 * wrapped in a PositionUnsubscribeUpdate. The session's account cache is left untouched.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trading.response.PositionUnsubscribeUpdate;

public final class UnsubscribeMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.UnsubscribePositionEventResponse res = (TradingServiceProtoV3.UnsubscribePositionEventResponse) session.payloadCodec.parse(message);
    return new PositionUnsubscribeUpdate(res.getResult());
  }

  public UnsubscribeMapper(final TradingServiceClient session) {this.session = session;}
}
