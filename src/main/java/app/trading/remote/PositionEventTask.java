/*
 * Runs as a Runnable with the session and one event given at construction. It builds a single
 * StateSubscriber from the event's position snapshot, flags it as a full snapshot, and walks the
 * session's account cache. For each matching holder it stores the snapshot and passes the same
 * subscriber object to every listener.
 */
package app.trading.remote;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.trade.snapshot.AccountSnapshot;
import app.trading.snapshot.StateSubscriber;
import app.trading.snapshot.SubscriptionHolder;
import app.trading.snapshot.TradingListener;

/** Applies a position event to every subscription holder of its account. */
public final class PositionEventTask implements Runnable {
  public final TradingServiceClient session;
  public final TradingServiceProtoV3.PositionEvent event;

  @Override public final void run() {
    final TradingServiceClient session = this.session;
    final TradingServiceProtoV3.PositionEvent event = this.event;

    final StateSubscriber subscriber = new StateSubscriber();
    // version receives the snapshot's account id.
    subscriber.version = (subscriber.state = AccountSnapshot.fromProto(event.getPosition())).accountId;
    subscriber.fullSnapshot = true;
    for (final SubscriptionHolder holder : session.accountCache.values()) {
      final AccountSnapshot state = subscriber.state;
      // Matching uses the holder's subscriptionId, which SubscribePositionMapper sets from the
      // account id in the subscribe reply.
      if (holder.subscriptionId != state.accountId) continue;
      holder.current.set(state);
      for (final TradingListener listener : holder.listeners) {
        listener.onUpdate(subscriber);
      }
    }
  }

  public PositionEventTask(final TradingServiceClient session, final TradingServiceProtoV3.PositionEvent event) {
    this.session = session;
    this.event = event;
  }
}
