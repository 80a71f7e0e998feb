/*
 * Shared subscription state: one id and TradeApi connection, the list of attached listeners, and
 * an atomic reference to the snapshot they all read. TradingSubscriber.attach and detach lock the
 * holder while they edit the list.
 */
package app.trading.snapshot;

import app.client.api.TradeApi;
import app.trade.snapshot.AccountSnapshot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 快照订阅引用持有者，多个订阅者共享同一个 holder
 */
public final class SubscriptionHolder {

    /**
     * 订阅 ID
     */
    public long subscriptionId;

    /**
     * 交易接口
     */
    public TradeApi connection;

    /**
     * 已挂载的订阅者列表
     */
    public final List<TradingListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 共享的快照状态
     */
    public final AtomicReference<AccountSnapshot> current = new AtomicReference<>();

    public SubscriptionHolder(final long subscriptionId, final TradeApi connection) {
        this.subscriptionId = subscriptionId;
        this.connection = connection;
    }
}
