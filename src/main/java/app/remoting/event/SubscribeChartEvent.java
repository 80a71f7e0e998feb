/*
 * Holds the outcome of a chart-event subscription, pairing the server's result code with the
 * subscribed chart event, and supplies the two copy methods the base model requires.
 */
package app.remoting.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import app.chart.event.ChartEvent;
import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.util.text.Strings;

import java.io.Serializable;

/**
 * Result of subscribing to chart events
 */
public class SubscribeChartEvent extends Entity implements Serializable {

    public PricingServiceProtoV3.SubscribeChartEventResponse.Result result;

    public ChartEvent chartSubscription;

    @Override
    public BaseModel copy() {
        // copy and newCopy behave the same: each builds a new instance that shares the same result
        // and chart event references rather than duplicating them.
        SubscribeChartEvent copy = new SubscribeChartEvent();
        copy.result = this.result;
        copy.chartSubscription = this.chartSubscription;
        return copy;
    }

    @Override
    public BaseModel newCopy() {
        SubscribeChartEvent copy = new SubscribeChartEvent();
        copy.result = this.result;
        copy.chartSubscription = this.chartSubscription;
        return copy;
    }

    @Override
    public String toString() {
        // Prints only the class name with empty brackets, so no field values appear in the output.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
