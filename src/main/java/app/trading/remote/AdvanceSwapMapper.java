/*
 * Decodes an advance-swap reply into an AdvanceSwapUpdate. The reply's contracts are stored in the
 * update's orders field. The account and request id are filled only when the reply carries them.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import app.trade.snapshot.Contract;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.trading.response.AdvanceSwapUpdate;

public final class AdvanceSwapMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;

  @Override public final Object transform(final Object before) {
    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.AdvanceSwapResponse res = (TradingServiceProtoV3.AdvanceSwapResponse) session.payloadCodec.parse(message);
    final AdvanceSwapUpdate o = new AdvanceSwapUpdate();
    o.orders = Contract.fromProtoList(res.getContractsList());
    o.settlements = Settlement.fromProtoList(res.getSettlementsList());
    if (res.hasAccount()) o.account = TradingAccount.fromProto(res.getAccount());
    o.result = res.getResult();
    // Here the detail string is kept, unparsed, as the request id rather than going through
    // parseExtras, and only when it is present.
    if (res.hasDetail()) o.requestId = res.getDetail();
    return o;
  }

  public AdvanceSwapMapper(TradingServiceClient session) {this.session = session;}
}
