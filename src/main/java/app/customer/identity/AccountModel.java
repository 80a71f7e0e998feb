/*
 * Model holding the account summary shown on the account screen. Both copy methods build a new
 * instance through the copy constructor, which copies the base fields and then passes account
 * through copyValue.
 */
package app.customer.identity;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.trade.snapshot.AccountSummary;

public class AccountModel extends BaseModel {
  public AccountSummary account;

  public AccountModel() {
  }

  public AccountModel(AccountModel model) {
    copyFields(model, this);
    this.account = copyValue(model.account, false);
  }

  @Override public AccountModel copy() {
    return new AccountModel(this);
  }

  @Override public Model copyModel() {
    return new AccountModel(this);
  }
}
