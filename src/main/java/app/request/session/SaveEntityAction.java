/*
 * ResultFuture action that updates stored OrderFlags with dataStore.updateRecord for the current
 * account id. A null entity skips the write. Boolean.TRUE is returned either way, so callers
 * cannot tell whether a write happened.
 */
package app.request.session;

import app.mobile.settings.OrderFlags;
import app.remoting.ResultFuture;

public class SaveEntityAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final OrderFlags entity;

    public SaveEntityAction(AbstractTransferTask owner, boolean nonBlocking, OrderFlags entity) {
        super(nonBlocking);
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Object getResult() {
        if (entity != null)
            owner.dataStore.updateRecord(owner.accountSession.getAccountId(), entity);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
