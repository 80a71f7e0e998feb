/*
 * Loads the account summary into an AccountModel for the active account session. prepare always
 * tries the fetch, while refreshAndMarkFledged tries it only once the model's status reports
 * fledged. Both block on the future from responseHandler.fetchOrderDetail and leave the model's
 * account untouched when no account is active.
 */
package app.customer.identity;

import java.util.concurrent.ExecutionException;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.trade.snapshot.AccountSummary;

public class AccountController extends AbstractTransferTask {
  @Override public void prepare(Model model, Object... args)
    throws InterruptedException, ExecutionException {
    AccountModel model2 = (AccountModel) model;
    // An inactive session maps to id 0, and any id not above 0 skips the fetch, so account keeps
    // its previous value (null on a freshly built AccountModel).
    long id = accountSession.isActive() ? accountSession.getAccountId() : 0;
    if (id > 0) {
      // get() blocks until the fetch completes; a failed fetch reaches the caller as
      // ExecutionException, since neither method catches it.
      model2.account = (AccountSummary) responseHandler.fetchOrderDetail(id).get();
    }
  }

  @Override public void refreshAndMarkFledged(Model model, Object... args)
    throws InterruptedException, ExecutionException {
    AccountModel model2 = (AccountModel) model;
    // Unlike prepare, a refresh skips models that are not ready.
    if (!model.getStatus().isFledged()) return;
    long id = accountSession.isActive() ? accountSession.getAccountId() : 0;
    if (id > 0) {
      model2.account = (AccountSummary) responseHandler.fetchOrderDetail(id).get();
    }
  }

  public AccountController() {
    super("controller.customer.account");
  }
}
