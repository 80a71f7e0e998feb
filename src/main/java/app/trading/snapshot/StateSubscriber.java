/*
 * Payload passed to TradingListener.onUpdate, carrying one account snapshot on top of Versioned.
 */
package app.trading.snapshot;

import app.client.impl.Versioned;
import app.trade.snapshot.AccountSnapshot;

/**
 * 快照订阅回调数据
 */
public final class StateSubscriber extends Versioned {

    public AccountSnapshot state;
}
