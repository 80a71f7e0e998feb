/*
 * ResultFuture action that saves ChartSettings with dataStore.saveCounters under the current
 * account id from accountSession. Null details skip the call. The action yields Boolean.TRUE
 * either way.
 */
package app.request.session;

import app.mobile.settings.ChartSettings;
import app.remoting.ResultFuture;

public class SaveDetailsAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final ChartSettings details;

    public SaveDetailsAction(AbstractTransferTask owner, boolean nonBlocking, ChartSettings details) {
        super(nonBlocking);
        this.owner = owner;
        this.details = details;
    }

    @Override
    public Object getResult() {
        if (details != null)
            owner.dataStore.saveCounters(owner.accountSession.getAccountId(), details);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
