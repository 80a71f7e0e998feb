/*
 * Click action for the detail dialog's cancel button: it marks the dialog dismissed, then passes
 * the dialog's model to its callback when one is set.
 */
package app.trade.detail;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class DetailClickListener implements ValueVisitor<View> {

  public final DetailFragment screen;

  public DetailClickListener(DetailFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void accept(View v) {
    screen.markDismissed();
    if (screen.callback != null) {
      screen.callback.onResult(screen.model);
    }
  }
}
