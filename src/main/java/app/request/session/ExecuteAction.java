/*
 * ResultFuture action whose getResult calls the owner's runAndMarkFledged with the stored request
 * and arguments and then yields null. An exception from prepare propagates, and the status stays
 * unchanged.
 */
package app.request.session;

import java.util.concurrent.ExecutionException;

import app.session.model.Model;
import app.remoting.ResultFuture;

public class ExecuteAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final Model request;
    public final Object[] args;

    public ExecuteAction(AbstractTransferTask owner, boolean nonBlocking, Model request, Object[] args) {
        super(nonBlocking);
        this.owner = owner;
        this.request = request;
        this.args = args;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        owner.runAndMarkFledged(request, args);
        return null;
    }
}
