/*
 * Click visitor that sends CodeVerifyFragment to the LoginPresenter view key, with no argument,
 * whichever view was clicked.
 */
package app.customer.identity;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class RedirectListener implements ValueVisitor {
  public final CodeVerifyFragment fragment;

  public RedirectListener(CodeVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void accept(Object target) {
    View view = (View) target;
    fragment.dispatchAction(LoginPresenter.VIEW_KEY, null);
  }
}
