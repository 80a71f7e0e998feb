package app.customer.identity;

import java.util.concurrent.ExecutionException;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.trade.snapshot.AccountSummary;

public class AccountController extends AbstractTransferTask {
  /**
   * Fetches the summary only when the session has an account with a positive id. Otherwise
   * model.account keeps its previous value.
   */
  @Override public void load(Model model, Object... args)
    throws InterruptedException, ExecutionException {
    AccountModel model2 = (AccountModel) model;
    long id = accountSession.hasAccount() ? accountSession.getAccountId() : 0;
    if (id > 0) {
      model2.account = (AccountSummary) accountService.getAccount(id).get();
    }
  }

  @Override public void refresh(Model model, Object... args)
    throws InterruptedException, ExecutionException {
    AccountModel model2 = (AccountModel) model;
    // Unlike load, refresh skips models that are not ready.
    if (!model.getStatus().isReady()) return;
    long id = accountSession.hasAccount() ? accountSession.getAccountId() : 0;
    if (id > 0) {
      model2.account = (AccountSummary) accountService.getAccount(id).get();
    }
  }

  public AccountController() {
    super("controller.customer.account");
  }
}
