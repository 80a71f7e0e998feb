/*
 * ResultFuture action that saves a list through dataStore.saveItems for the current account id. A
 * null list skips the call, and the action yields Boolean.TRUE either way, even for an empty list.
 */
package app.request.session;

import java.util.List;

import app.remoting.ResultFuture;

public class SaveListAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final List items;

    public SaveListAction(AbstractTransferTask owner, boolean nonBlocking, List items) {
        super(nonBlocking);
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object getResult() {
        if (items != null)
            owner.dataStore.saveItems(owner.accountSession.getAccountId(), items);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
