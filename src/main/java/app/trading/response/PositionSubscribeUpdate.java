/*
 * Carries the result of a position-event subscription together with an AccountSnapshot. copy
 * returns a new instance that shares the result and passes the account through copyValue with
 * false, where the trading responses here pass true.
 */
package app.trading.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.trade.snapshot.AccountSnapshot;
import app.util.text.Strings;

import java.io.Serializable;

public class PositionSubscribeUpdate extends Entity implements Serializable {

    public AccountSnapshot account;
    public TradingServiceProtoV3.SubscribePositionEventResponse.Result result;

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public PositionSubscribeUpdate copy() {
        final PositionSubscribeUpdate o = new PositionSubscribeUpdate();
        o.result = result;
        o.account = copyValue(account, false);
        return o;
    }
}
