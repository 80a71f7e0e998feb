/*
 * Subscription reply read by SubscribeHandler, which accepts it only when result is SUCCESS and
 * then moves snapshot into the cache.
 */
package app.customer.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.customer.model.CustomerSnapshot;

import java.io.Serializable;

public class SubscribeResponse extends Entity implements Serializable {
    public CustomerServiceProtoV3.SubscribeCustomerEventResponse.Result result;
    public CustomerSnapshot snapshot;

    public SubscribeResponse() {}

    /**
     * Leaves snapshot null, so a response made this way carries only the result.
     */
    public SubscribeResponse(final CustomerServiceProtoV3.SubscribeCustomerEventResponse.Result result) {
        this.result = result;
    }

    @Override
    public BaseModel copy() {
        // Both copy and newCopy share the snapshot reference instead of duplicating it, unlike
        // ResumeResponse.copy, so changes through either object's snapshot affect both.
        final SubscribeResponse updated = new SubscribeResponse();
        updated.result = result;
        updated.snapshot = snapshot;
        return updated;
    }

    @Override
    public BaseModel newCopy() {
        final SubscribeResponse updated = new SubscribeResponse();
        updated.result = result;
        updated.snapshot = snapshot;
        return updated;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }
}
