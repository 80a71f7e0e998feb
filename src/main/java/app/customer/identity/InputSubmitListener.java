/*
 * Click visitor that passes the current text of the fragment's phoneInput to
 * CodeVerifyFragment.verifyCode, whichever view was clicked.
 */
package app.customer.identity;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class InputSubmitListener implements ValueVisitor {
  public final CodeVerifyFragment fragment;

  public InputSubmitListener(CodeVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void accept(Object target) {
    View view = (View) target;
    fragment.verifyCode(fragment.phoneInput.getText());
  }
}
