/*
 * Click visitor for CodeVerifyFragment. While the fragment is refreshable, it asks the activity to
 * launch the package named by the fragment's phoneNumber field; otherwise it does nothing.
 */
package app.customer.identity;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class DisplayListener implements ValueVisitor {
  public final CodeVerifyFragment fragment;

  public DisplayListener(CodeVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void accept(Object target) {
    View view = (View) target;
    if (fragment.isRefreshable()) {
      fragment.activity.launchPackage(fragment.phoneNumber);
    }
  }
}
