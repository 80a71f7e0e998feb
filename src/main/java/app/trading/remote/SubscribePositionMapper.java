/*
 * Handles the reply to a position subscription for one account. On success it finds or registers
 * the account's SubscriptionHolder in the session cache, stores the reply's snapshot in it and
 * returns the holder. That holder is what PositionEventTask later updates when events arrive.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.RpcMessageException;
import app.trade.snapshot.AccountSnapshot;
import app.trading.response.PositionSubscribeUpdate;
import app.trading.snapshot.SubscriptionHolder;
import app.util.core.MapUtils;

public final class SubscribePositionMapper implements app.chart.model2.Transformer {
  public final TradingServiceClient session;
  public final long accountId;

  @Override public final Object transform(final Object before) {
    final TradingServiceClient session = this.session;
    final long accountId = this.accountId;

    final Rpc.RpcMessage message = (Rpc.RpcMessage) before;
    final TradingServiceProtoV3.SubscribePositionEventResponse res = (TradingServiceProtoV3.SubscribePositionEventResponse) session.payloadCodec.parse(message);
    final PositionSubscribeUpdate update = new PositionSubscribeUpdate();
    update.result = res.getResult();
    if (res.hasPosition()) update.account = AccountSnapshot.fromProto(res.getPosition());
    // A result other than SUCCESS throws RpcMessageException naming the requested account id and
    // the update, before the cache is touched.
    if (update.result != TradingServiceProtoV3.SubscribePositionEventResponse.Result.SUCCESS) throw new RpcMessageException("aid: " + accountId + "," + update);

    SubscriptionHolder holder = session.accountCache.get(accountId);
    if (null == holder) {
      holder = new SubscriptionHolder(accountId, session);
      // The result of putIfAbsentOrGet replaces the local holder, so the code goes on with
      // whatever that call returns for the account id.
      holder = MapUtils.putIfAbsentOrGet(session.accountCache, accountId, holder);
    }
    final AccountSnapshot account = update.account;
    holder.subscriptionId = account.accountId;
    holder.current.set(account);
    return holder;
  }

  public SubscribePositionMapper(final TradingServiceClient session, final long accountId) {
    this.session = session;
    this.accountId = accountId;
  }
}
