/*
 * ResultFuture action that stores a map through dataStore.saveEntries under the current account
 * id. A null map skips the call. The action yields Boolean.TRUE regardless of whether anything was
 * written.
 */
package app.request.session;

import java.util.Map;

import app.remoting.ResultFuture;

public class SaveMapAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final Map map;

    public SaveMapAction(AbstractTransferTask owner, boolean nonBlocking, Map map) {
        super(nonBlocking);
        this.owner = owner;
        this.map = map;
    }

    @Override
    public Object getResult() {
        if (map != null)
            owner.dataStore.saveEntries(owner.accountSession.getAccountId(), map);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
