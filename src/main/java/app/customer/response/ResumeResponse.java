/*
 * Resume-session response with helpers that classify the result code, and a copy that duplicates
 * the snapshot through copyValue.
 */
package app.customer.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.customer.model.CustomerSnapshot;

import java.io.Serializable;

/**
 * Outcome of resuming a session: the result code plus, where set, account id, session id, granting
 * ticket and snapshot.
 */
public class ResumeResponse extends Entity implements Serializable {
    public CustomerServiceProtoV3.ResumeResponse.Result result;
    public Long accountId;
    public String sessionId;
    public String grantingTicket;
    public CustomerSnapshot snapshot;

    public ResumeResponse() {
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    /**
     * Exact match on SUCCESS; a null result counts as neither success nor blocked.
     */
    public final boolean isSuccess() {
        return this.result == CustomerServiceProtoV3.ResumeResponse.Result.SUCCESS;
    }

    @Override
    public BaseModel newCopy() {
        return this.copy();
    }

    @Override
    public ResumeResponse copy() {
        // accountId, sessionId and grantingTicket are shared references; only the snapshot is
        // duplicated.
        final ResumeResponse updated = new ResumeResponse();
        updated.result = result;
        updated.accountId = accountId;
        updated.sessionId = sessionId;
        updated.grantingTicket = grantingTicket;
        updated.snapshot = copyValue(snapshot, true);
        return updated;
    }

    /**
     * Blocked covers exactly RESTRICTED and INVALID_IDENTITY. Any other non-success result is
     * neither success nor blocked, so callers need both checks to tell the kinds of failure apart.
     */
    public final boolean isBlocked() {
        final CustomerServiceProtoV3.ResumeResponse.Result result = this.result;
        return result == CustomerServiceProtoV3.ResumeResponse.Result.RESTRICTED || result == CustomerServiceProtoV3.ResumeResponse.Result.INVALID_IDENTITY;
    }
}
