/*
 * Holds the outcome of a quote-event subscription, pairing the server's result code with the
 * subscribed quote event, and supplies the two copy methods the base model requires.
 */
package app.remoting.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.PricingServiceProtoV3;

import app.chart.event.QuoteEvent;
import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.util.text.Strings;

import java.io.Serializable;

/**
 * Result of subscribing to quote events
 */
public class SubscribeQuoteEvent extends Entity implements Serializable {

    public PricingServiceProtoV3.SubscribeQuoteEventResponse.Result result;

    public QuoteEvent quoteSubscription;

    @Override
    public BaseModel copy() {
        // copy and newCopy behave the same: each builds a new instance that shares the same result
        // and quote event references rather than duplicating them.
        SubscribeQuoteEvent copy = new SubscribeQuoteEvent();
        copy.result = this.result;
        copy.quoteSubscription = this.quoteSubscription;
        return copy;
    }

    @Override
    public BaseModel newCopy() {
        SubscribeQuoteEvent copy = new SubscribeQuoteEvent();
        copy.result = this.result;
        copy.quoteSubscription = this.quoteSubscription;
        return copy;
    }

    @Override
    public String toString() {
        // Prints only the class name with empty brackets, so no field values appear in the output.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
