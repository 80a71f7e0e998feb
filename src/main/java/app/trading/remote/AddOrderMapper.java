/*
 * Turns the RPC reply to an add-order request into an AddOrderResponse. The payload is decoded
 * with the session's codec, then orders, contracts, executions, settlements, the optional account,
 * the result code and extras parsed from the detail field are copied across. The input must be an
 * Rpc.RpcMessage carrying an AddOrderResponse payload, or the casts throw ClassCastException.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.Contract;
import app.trade.snapshot.Execution;
import app.trade.snapshot.Order;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.trading.response.BaseTradingResponse;
import app.trading.response.order.AddOrderResponse;
import app.util.cache.BoundedCache;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.List;

public final class AddOrderMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.AddOrderResponse res = (TradingServiceProtoV3.AddOrderResponse) session.payloadCodec.parse(message);
    final AddOrderResponse o = new AddOrderResponse();
    o.orders = Order.fromProtoList(res.getOrdersList());
    o.contracts = Contract.fromProtoList(res.getContractsList());
    final List<TradingModelProtoV3.Execution> executions = res.getExecutionsList();
    final int size = ListUtils.size(executions);
    // Executions are stored in a BoundedCache keyed by execution id and sized to the reply's
    // count. When the list is empty the loop is skipped and the cache stays empty, but it is still
    // set on the response.
    final BoundedCache<Execution> fills = MapUtils.newBoundedMap(size);
    if (size > 0) for (final TradingModelProtoV3.Execution v : executions) fills.put(v.getId(), Execution.fromProto(v));
    o.trades = fills;
    o.settlements = Settlement.fromProtoList(res.getSettlementsList());
    // When the reply carries no account, o.account keeps whatever value the response object starts
    // with.
    if (res.hasAccount()) o.account = TradingAccount.fromProto(res.getAccount());
    o.result = res.getResult();
    o.extras = BaseTradingResponse.parseExtras(res.getDetail());
    return o;
  }

  public AddOrderMapper(TradingServiceClient session) {this.session = session;}
}
