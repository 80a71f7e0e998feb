/*
 * Clicking the error icon of a ValidatedInputView opens its tooltip, which shows the text
 * showError placed there.
 */
package app.trade.input;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {

  public final ValidatedInputView owner;

  public ResetClickListener(ValidatedInputView owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.iconHelper.show();
  }
}
