/*
 * A ResultFuture whose getResult runs the owner's onStart with the stored model and arguments and
 * yields null, so a caller reading the result gets no value.
 */
package app.request.session;

import app.remoting.ResultFuture;
import app.session.model.Model;

public class DeferredMutation extends ResultFuture {

    public final AbstractTransferTask owner;
    public final Model model;
    public final Object[] args;

    public DeferredMutation(AbstractTransferTask owner, boolean nonBlocking, Model model, Object[] args) {
        super(nonBlocking);

        this.owner = owner;
        this.model = model;
        this.args = args;
    }

    @Override
    public Object getResult() {
        AbstractTransferTask owner = this.owner;
        owner.onStart(this.model, this.args);
        return null;
    }
}
