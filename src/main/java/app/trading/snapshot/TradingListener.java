/*
 * Callback contract for receiving snapshot updates as a StateSubscriber payload.
 */
package app.trading.snapshot;

/**
 * 交易订阅回调接口
 *
 * <p>收到快照更新时回调</p>
 */
public interface TradingListener {
    void onUpdate(StateSubscriber data);
}
