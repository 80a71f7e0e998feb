/*
 * Decodes a delete-order reply with the session codec into a DeleteOrderResponse. The response
 * holds orders, contracts, the result code and extras parsed from the detail field. A message of
 * any other type fails at the casts with ClassCastException.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trading.response.BaseTradingResponse;
import app.trading.response.order.DeleteOrderResponse;

public final class DeleteOrderMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.DelOrderResponse res = (TradingServiceProtoV3.DelOrderResponse) session.payloadCodec.parse(message);
    final DeleteOrderResponse o = new DeleteOrderResponse();
    o.orders = Order.fromProtoList(res.getOrdersList());
    o.contracts = Contract.fromProtoList(res.getContractsList());
    o.result = res.getResult();
    // getDetail is read whether or not the reply sets it, so when the field is unset parseExtras
    // receives the protobuf default value.
    o.extras = BaseTradingResponse.parseExtras(res.getDetail());
    return o;
  }

  public DeleteOrderMapper(TradingServiceClient session) { this.session = session; }
}
