/*
 * Wraps the server's result for a chart-event unsubscribe, with a one-argument constructor that
 * lets both copy methods rebuild it in a single call.
 */
package app.remoting.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.util.text.Strings;

import java.io.Serializable;

/**
 * Result of unsubscribing from chart events
 */
public class UnsubscribeChartEvent extends Entity implements Serializable {

    public PricingServiceProtoV3.UnsubscribeChartEventResponse.Result result;

    public UnsubscribeChartEvent() {
    }

    public UnsubscribeChartEvent(PricingServiceProtoV3.UnsubscribeChartEventResponse.Result result) {
        this.result = result;
    }

    @Override
    public BaseModel copy() {
        // The copy shares the result reference, and newCopy returns an equivalent object.
        return new UnsubscribeChartEvent(this.result);
    }

    @Override
    public BaseModel newCopy() {
        return new UnsubscribeChartEvent(this.result);
    }

    @Override
    public String toString() {
        // Shows only the class name and empty brackets, never the result.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
