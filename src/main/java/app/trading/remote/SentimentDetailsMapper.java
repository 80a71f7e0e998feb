/*
 * Decodes a sentiment-details reply with the session codec and returns the converted
 * PositionDetail list itself. There is no wrapper, so callers see no result code.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.PositionDetail;

public final class SentimentDetailsMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.GetSentimentDetailsResponse res = (TradingServiceProtoV3.GetSentimentDetailsResponse) session.payloadCodec.parse(message);
    return PositionDetail.fromProtoList(res.getDetailsList());
  }

  public SentimentDetailsMapper(final TradingServiceClient session) { this.session = session;}
}
