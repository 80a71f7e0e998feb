/*
 * Informational dialog with a fixed title, message and cancel label. bind stores the model and
 * callback and shows the dialog under TAG unless it is already showing; loadData returns the
 * model. Cancel clicks are what report the result, through DetailClickListener.
 */
package app.trade.detail;

import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import jp.lightfx.fx.R;

import app.ui.dialog.FragmentDialog;
import app.ui.dialog.callback.ResultCallback;
import app.ui.view.support.ViewUtils;

public class DetailFragment extends FragmentDialog {

  public static final String TAG = DetailFragment.class.getSimpleName();

  public DetailModel model;
  public Button confirmButton;
  public Button cancelButton;
  public TextView titleView;
  public TextView messageView;

  /**
   * Needs cancelButton, messageView and titleView to be non-null. Cancel clicks go through
   * ViewUtils.DebouncedClickListener with 600L to DetailClickListener. Each run installs a new
   * listener, replacing the previous one.
   */
  @Override
  public void onRestored() {
    cancelButton.setBackgroundResource(R.drawable.az);
    messageView.setMovementMethod(new ScrollingMovementMethod());

    titleView.setText(R.string.qz);
    cancelButton.setText(R.string.qx);
    messageView.setText(R.string.qy);
    cancelButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new DetailClickListener(this)));
  }

  @Override
  public Object loadData() {
    return model;
  }

  public void bind(DetailModel model, ResultCallback callback) {
    if (showing) {
      return;
    }

    this.model = model;
    this.callback = callback;

    showWithTag(TAG);
  }
}
