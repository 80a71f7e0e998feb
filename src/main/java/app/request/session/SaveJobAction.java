/*
 * ResultFuture action that passes IndicatorSettings to dataStore.updateProgress under the current
 * account id. A null job skips the call. The action yields Boolean.TRUE in both cases, so its
 * result does not show a write.
 */
package app.request.session;

import app.mobile.settings.IndicatorSettings;
import app.remoting.ResultFuture;

public class SaveJobAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final IndicatorSettings job;

    public SaveJobAction(AbstractTransferTask owner, boolean nonBlocking, IndicatorSettings job) {
        super(nonBlocking);
        this.owner = owner;
        this.job = job;
    }

    @Override
    public Object getResult() {
        if (job != null)
            owner.dataStore.updateProgress(owner.accountSession.getAccountId(), job);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
