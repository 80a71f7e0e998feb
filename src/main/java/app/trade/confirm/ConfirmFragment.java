/*
 * Dialog that asks the user to confirm, with a title and message chosen by whether model.details
 * is active. bind stores the model and callback, then shows the dialog under TAG unless it is
 * already showing. loadData hands the same model back.
 */
package app.trade.confirm;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.lightfx.fx.R;

import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;

public class ConfirmFragment extends FragmentDialog {

  public static final String TAG = ConfirmFragment.class.getSimpleName();

  public ConfirmModel model;
  public Button confirmButton;
  public Button cancelButton;
  public TextView titleView;
  public TextView messageView;

  /**
   * Needs model, model.details and all four view fields to be non-null, or it throws
   * NullPointerException. The cancel button is hidden on every call, so confirm is the only button
   * offered.
   */
  @Override
  public void onRestored() {
    cancelButton.setVisibility(View.GONE);
    messageView.setMovementMethod(new ScrollingMovementMethod());

    confirmButton.setText(R.string.qs);

    if (!model.details.isActive()) {
      titleView.setText(R.string.qv);
      messageView.setText(getString(R.string.qt));
    } else {
      titleView.setText(R.string.qw);
      messageView.setText(getString(R.string.qu));
    }
  }

  @Override
  public boolean isDismissibleOnTouch() {
    return false;
  }

  @Override
  public Object loadData() {
    return model;
  }

  /**
   * A call while the dialog is showing is ignored, so the first model and callback stay in place.
   */
  public void bind(ConfirmModel model, ResultCallback callback) {
    if (showing) {
      return;
    }

    this.model = model;
    this.callback = callback;

    showWithTag(TAG);
  }
}
