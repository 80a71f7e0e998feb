/*
 * Ties a subscriber to a shared SubscriptionHolder and forwards snapshot callbacks to an optional
 * listener. attach puts it on the holder's listener list and detach takes it off, calling
 * fetchAdSummary when the last one leaves and the id is positive. In between, applyResponse and
 * applyPosition change the holder's snapshot object in place, so all subscribers on that holder
 * see the change.
 */
package app.trading.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradingOrderStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingSettlementStatus;

import app.analytics.AnalyticsReporter;
import app.chart.model2.Copyable;
import app.client.impl.BaseModel;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.AccountSummary;
import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.trading.remote.TradingData;
import app.util.core.IteratorUtils;

import java.util.Iterator;

/**
 * 交易订阅者基类：通过 holder 访问共享快照，并把回调转发给 {@link #listener}。
 */
public class TradingSubscriber implements TradingListener, Copyable {

    /**
     * 转发回调的监听器
     */
    public volatile TradingListener listener;

    /**
     * 绑定的 holder，{@code null} 表示未订阅。
     * 状态变更点使用 {@link #attach}/{@link #detach}（{@code synchronized(this)}）
     */
    public volatile SubscriptionHolder holder;

    public AccountSnapshot currentState() {
        final SubscriptionHolder h = this.holder;
        return h == null ? null : h.current.get();
    }

    /**
     * 合并响应中的账户、订单、持仓和结算到当前快照
     */
    public void applyResponse(final TradingData resp) {
        final AccountSnapshot old = currentState();
        // Inactive responses and a missing snapshot are ignored, and the snapshot is changed in
        // place, never replaced in current.
        if (old == null || !resp.isActive()) {
            return;
        }
        old.copy();
        final TradingAccount acc = resp.getAccount();
        if (acc != null) {
            // A stored account newer than the incoming one is kept and reported as stale.
            if (BaseModel.isNewerThan(old.account, acc)) {
                AnalyticsReporter.logException("trading.account", "stale", null);
            } else {
                old.account = acc;
            }
        }
        // 已有条目比响应中的新时只上报 stale，否则按状态保留或移除
        final Iterator<Order> tit = IteratorUtils.asIterable(resp.trades()).iterator();
        // Orders are keyed by id: order 7 arriving as ACTIVATING or TRIGGERING is stored and any
        // other status removes id 7, unless the stored order 7 is newer, in which case it stays.
        while (tit.hasNext()) {
            final Order it = tit.next();
            if (BaseModel.isNewerThan(old.orders.get(it.id), it)) {
                AnalyticsReporter.logException("trading.order", "stale", null);
            } else if (it.status == TradingOrderStatus.ACTIVATING || it.status == TradingOrderStatus.TRIGGERING) {
                old.orders.put(it.id, it);
            } else {
                old.orders.remove(it.id);
            }
        }
        final Iterator<Contract> pit = IteratorUtils.asIterable(resp.positions()).iterator();
        // Contracts come from positions() and stay only while their status reports active.
        while (pit.hasNext()) {
            final Contract it = pit.next();
            if (BaseModel.isNewerThan(old.contracts.get(it.id), it)) {
                AnalyticsReporter.logException("trading.contract", "stale", null);
            } else if (it.status.isActive()) {
                old.contracts.put(it.id, it);
            } else {
                old.contracts.remove(it.id);
            }
        }
        final Iterator<Settlement> oit = IteratorUtils.asIterable(resp.orders()).iterator();
        // Settlements come from orders() and stay only when ACTIVE.
        while (oit.hasNext()) {
            final Settlement it = oit.next();
            if (BaseModel.isNewerThan(old.settlements.get(it.id), it)) {
                AnalyticsReporter.logException("trading.settlement", "stale", null);
            } else if (it.status == TradingSettlementStatus.ACTIVE) {
                old.settlements.put(it.id, it);
            } else {
                old.settlements.remove(it.id);
            }
        }
    }

    /**
     * 替换当前快照的账户汇总
     */
    public void applyPosition(final AccountSummary pos) {
        final AccountSnapshot old = currentState();
        if (old != null) {
            // Replaces the summary whole, null included.
            old.statement = pos;
        }
    }

    @Override
    public Object copy() {
        // The copy shares the holder but is not on its listener list, because it skips attach.
        synchronized (this) {
            final TradingSubscriber v = new TradingSubscriber();
            v.listener = this.listener;
            v.holder = this.holder;
            return v;
        }
    }

    /**
     * 将此 subscriber 注册到 holder 的 listeners 列表；已存在则幂等。
     */
    public synchronized void attach(final SubscriptionHolder h) {
        // Does not leave an earlier holder, so detach before switching; null only clears the link.
        this.holder = h;
        if (h != null) {
            // Locking the holder keeps contains and add atomic against other attach and detach
            // calls.
            synchronized (h) {
                if (!h.listeners.contains(this)) {
                    h.listeners.add(this);
                }
            }
        }
    }

    /**
     * 从 holder 解绑；若为最后一个订阅者且订阅 ID 大于 0，则调用 {@code fetchAdSummary}。
     */
    public synchronized void detach() {
        final SubscriptionHolder h = this.holder;
        if (h == null) {
            return;
        }
        synchronized (h) {
            // remove is true only if this was listed, so a repeated detach cannot fire again. With
            // two subscribers on id 42, only the second detach calls fetchAdSummary(42), and ids
            // of 0 or below never do. The holder link is kept afterward.
            if (h.listeners.remove(this) && h.listeners.isEmpty() && h.subscriptionId > 0) {
                h.connection.fetchAdSummary(h.subscriptionId);
            }
        }
    }

    @Override
    public void onUpdate(final StateSubscriber data) {
        // One read of the volatile listener keeps the null check and the call on the same object.
        final TradingListener l = listener;
        if (l != null) {
            l.onUpdate(data);
        }
    }
}
