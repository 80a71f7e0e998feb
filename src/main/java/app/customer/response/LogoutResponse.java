/*
 * Logout outcome carrying only the result code from the service reply.
 */
package app.customer.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;

import java.io.Serializable;

public class LogoutResponse extends Entity implements Serializable {
    public CustomerServiceProtoV3.LogoutResponse.Result result;

    public LogoutResponse() {}

    @Override
    public BaseModel copy() {
        final LogoutResponse updated = new LogoutResponse();
        updated.result = result;
        return updated;
    }

    @Override
    public BaseModel newCopy() {
        final LogoutResponse updated = new LogoutResponse();
        updated.result = result;
        return updated;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }
}
