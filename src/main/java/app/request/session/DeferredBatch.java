/*
 * A ResultFuture whose getResult runs the owner's saveAndMarkFledged on the stored model and
 * arguments and returns null. When sync is set, it first enables the owner's configProvider.
 */
package app.request.session;

import app.remoting.ResultFuture;
import app.session.model.Model;

import java.util.concurrent.ExecutionException;

public class DeferredBatch extends ResultFuture {

    public final AbstractTransferTask owner;
    public final boolean sync;
    public final Model model;
    public final Object[] args;

    public DeferredBatch(
            AbstractTransferTask owner, boolean parallel,
            boolean retryable, boolean logged,
            boolean sync, Model model, Object[] args
    ) {
        // The three flags go to ResultFuture unchanged; sync stays in this class and only affects
        // getResult.
        super(parallel, retryable, logged);

        this.owner = owner;
        this.sync = sync;
        this.model = model;
        this.args = args;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        if (sync) {
            owner.configProvider.setEnabled(true);
        }
        owner.saveAndMarkFledged(this.model, this.args);
        return null;
    }
}
