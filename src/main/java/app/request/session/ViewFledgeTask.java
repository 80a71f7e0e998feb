/*
 * Defers a preparation step: requesting the result has the transfer task prepare the stored model
 * with the stored arguments, then marks that model FLEDGED and yields null.
 */
package app.request.session;

import app.remoting.ResultFuture;
import app.session.model.Model;
import app.state.PaymentState;

import java.util.concurrent.ExecutionException;

public class ViewFledgeTask extends ResultFuture {
  public final AbstractTransferTask manager;
  public final Model model;
  public final Object[] args;

  public ViewFledgeTask(AbstractTransferTask manager, boolean revocable, Model model, Object[] args) {
    super(revocable);
    this.manager = manager;
    this.model = model;
    this.args = args;
  }

  @Override
  public Object getResult() throws InterruptedException, ExecutionException {
    manager.prepare(model, args);
    // Reached only when prepare returns normally; a throw from prepare leaves the status
    // unchanged.
    model.setStatus(PaymentState.FLEDGED);
    return null;
  }
}
