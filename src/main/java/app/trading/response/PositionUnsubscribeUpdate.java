/*
 * Carries only the result code of a position-event unsubscription, so both copy methods come down
 * to building a new instance around that same result.
 */
package app.trading.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.util.text.Strings;

import java.io.Serializable;

public class PositionUnsubscribeUpdate extends Entity implements Serializable {

    public TradingServiceProtoV3.UnsubscribePositionEventResponse.Result result;

    /**
     * copy and newCopy build the same new instance, because result is the only state.
     */
    @Override
    public PositionUnsubscribeUpdate copy() {
        return new PositionUnsubscribeUpdate(result);
    }

    @Override
    public BaseModel newCopy() {
        return new PositionUnsubscribeUpdate(result);
    }

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Leaves result null until the field is assigned directly.
     */
    public PositionUnsubscribeUpdate() {
    }

    /**
     * Both copy methods go through here, and the result reference is shared, not duplicated.
     */
    public PositionUnsubscribeUpdate(TradingServiceProtoV3.UnsubscribePositionEventResponse.Result result) {
        this.result = result;
    }
}
