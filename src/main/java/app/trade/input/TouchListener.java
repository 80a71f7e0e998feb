/*
 * Forwards a touch on a ValidatedInputView to its callback only while the view is enabled and a
 * listener is set; the event details are not used.
 */
package app.trade.input;

import android.view.MotionEvent;
import android.view.View;

import app.chart.model2.PairVisitor;

public final class TouchListener implements PairVisitor<View, MotionEvent> {

  public final ValidatedInputView owner;


  public TouchListener(ValidatedInputView owner) {
    this.owner = owner;
  }

  @Override
  public final void accept(View v, MotionEvent e) {
    if (owner.enabled && owner.listener != null) {
      owner.listener.onTouched(owner);
    }
  }
}
