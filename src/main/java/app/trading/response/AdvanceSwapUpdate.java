/*
 * Holds the outcome of an advance-swap request: the request id, the result code, the account and
 * two bounded caches whose values the TradingData iterators hand out. isActive reports success,
 * and copy builds a new instance that shares requestId and result while passing the account
 * through copyValue and both caches through copyMap.
 */
package app.trading.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.client.impl.BaseModel;
import app.trade.snapshot.Contract;
import app.trade.snapshot.Settlement;
import app.trade.snapshot.TradingAccount;
import app.util.cache.BoundedCache;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.Iterator;

public class AdvanceSwapUpdate extends BaseTradingResponse implements Serializable {

    public String requestId;
    public TradingAccount account;
    public TradingServiceProtoV3.AdvanceSwapResponse.Result result;
    public BoundedCache<Contract> orders;
    public BoundedCache<Settlement> settlements;

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public Iterator<Contract> positions() {
        // Returns null rather than an empty iterator when no cache was set, and the Contract
        // values come from the field named orders.
        return null == orders ? null : orders.values().iterator();
    }

    @Override
    public Iterator<Settlement> orders() {
        return null == settlements ? null : settlements.values().iterator();
    }

    @Override
    public TradingAccount getAccount() {
        return account;
    }

    @Override
    public boolean isActive() {
        // A null result compares unequal, so it counts as inactive.
        return result == TradingServiceProtoV3.AdvanceSwapResponse.Result.SUCCESS;
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public AdvanceSwapUpdate copy() {
        final AdvanceSwapUpdate o = new AdvanceSwapUpdate();
        o.requestId = requestId;
        o.result = result;
        o.account = copyValue(account, true);

        o.orders = copyMap(orders, true);
        o.settlements = copyMap(settlements, true);
        return o;
    }
}
