/*
 * Decodes a set-order reply with the session codec into a SetOrderResponse. It carries orders,
 * contracts, the result code and extras parsed from the detail field, the same shape the
 * delete-order mapper produces.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trading.response.BaseTradingResponse;
import app.trading.response.order.SetOrderResponse;

public final class SetOrderMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    // The cast assumes the codec yields a SetOrderResponse for this message. Any other payload
    // type throws ClassCastException here.
    final TradingServiceProtoV3.SetOrderResponse res = (TradingServiceProtoV3.SetOrderResponse) session.payloadCodec.parse(message);
    final SetOrderResponse o = new SetOrderResponse();
    o.orders = Order.fromProtoList(res.getOrdersList());
    o.contracts = Contract.fromProtoList(res.getContractsList());
    o.result = res.getResult();
    o.extras = BaseTradingResponse.parseExtras(res.getDetail());
    return o;
  }

  public SetOrderMapper(TradingServiceClient session) {this.session = session;}
}
