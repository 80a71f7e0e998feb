/*
 * Clicking the error icon of a LabelledValueView opens its tooltip, which shows the text showError
 * placed there.
 */
package app.trade.input;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {

  public final LabelledValueView owner;

  public ClearClickListener(LabelledValueView owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.iconHelper.show();
  }
}
