/*
 * Order-modification response with the result code, the account, bounded caches of orders,
 * settlements and contracts, and an extras map. Like the deletion response it leaves orders as
 * inherited, so its settlements can only be reached through the field. isActive is final, which
 * keeps SUCCESS as the only active result for subclasses too, and hasErrorKey reads extras only
 * when the result is INVALID_ORDER.
 */
package app.trading.response.order;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.client.impl.BaseModel;
import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.trading.response.BaseTradingResponse;
import app.util.cache.BoundedCache;
import app.util.core.MapUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * 改单响应数据
 */
public class SetOrderResponse extends BaseTradingResponse implements Serializable {

    public TradingServiceProtoV3.SetOrderResponse.Result result;
    public TradingAccount account;
    public BoundedCache<Order> orders;
    public BoundedCache<Settlement> settlements;
    public BoundedCache<Contract> contracts;
    public Map<String, String> extras = MapUtils.newHashMap(2);

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public Iterator<Contract> positions() {
        return null == contracts ? null : contracts.values().iterator();
    }

    @Override
    public TradingAccount getAccount() {
        return account;
    }

    @Override
    public final boolean isActive() {
        return result == TradingServiceProtoV3.SetOrderResponse.Result.SUCCESS;
    }

    @Override
    public Iterator<Order> trades() {
        // The Order values that applyResponse receives come from this cache, and it keeps or
        // removes each entry by its status.
        return null == orders ? null : orders.values().iterator();
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public SetOrderResponse copy() {
        final SetOrderResponse o = new SetOrderResponse();
        o.result = result;

        o.orders = copyMap(orders, true);
        o.account = copyValue(account, true);
        o.contracts = copyMap(contracts, true);
        o.settlements = copyMap(settlements, true);
        o.extras = MapUtils.copyOf(extras);
        return o;
    }

    public boolean hasErrorKey(final String key) {
        // Any other result answers false even when extras contains the key, so a leftover key on a
        // successful change is ignored.
        if (result == TradingServiceProtoV3.SetOrderResponse.Result.INVALID_ORDER) {
            return extras != null && extras.containsKey(key);
        }
        return false;
    }
}
