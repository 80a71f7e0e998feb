/*
 * Date field with a leading icon, an editable input and an error icon. showDate and showDateFrom
 * store the date in valueTag and in the input's tag, then display it formatted or as "---"; reset
 * clears both along with any error. Errors appear through EditText.setError or through the icon
 * and tooltip, depending on mode. Touches reach listener through TouchListener only while the view
 * is enabled.
 */
package app.trade.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;

import jp.lightfx.fx.R;

import app.chart.model2.ExpireDate;
import app.chart.model2.PairVisitor;
import app.ui.tooltip.Tooltip;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;
import app.util.core.DateUtils;

public class ValidatedInputView extends RelativeLayout  {

  public boolean enabled = true;
  /**
   * Selects how showError displays messages; the default CUSTOM uses the icon and tooltip.
   */
  public Tooltip.Theme mode = Tooltip.Theme.CUSTOM;
  public EditText input;
  public ImageView leadingIcon;
  public ImageView clearIcon;
  public volatile Object valueTag;

  public Tooltip iconHelper;
  public final PairVisitor<View, MotionEvent> touchListener = new TouchListener(this);
  public volatile ValidatedInputCallback listener;


  public void reset() {
    // Both valueTag and the input tag are cleared, so neither keeps pointing at the last date.
    showError(null); this.valueTag = null; this.input.setTag(null); this.input.setText("---");
  }

  public void showError(final String message) {
    // With any mode other than DEFAULT or CUSTOM, showError does nothing.
    if (mode == Tooltip.Theme.DEFAULT) {
      if (input != null) input.setError(message);
    } else if (mode == Tooltip.Theme.CUSTOM) {
      if (message == null) iconHelper.hide();

      clearIcon.setVisibility(message != null ? VISIBLE : GONE);

      if (clearIcon.isShown() && iconHelper.builder != null) {
        iconHelper.builder.text = message;
      }
    }
  }

  public final void showDate(Date date, String pattern) {
    this.valueTag = date; this.input.setTag(date);

    // A null date shows "---"; otherwise the date is formatted with the caller's pattern.
    final String displayed = date == null ? "---" : DateUtils.formatDate(pattern, date);
    showError(null); input.setText(displayed);
  }

  public ValidatedInputView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    init();
  }

  public final void init() {
    RelativeLayout.inflate(getContext(), R.layout.fj, this);

    leadingIcon = (ImageView) findViewById(R.id.r1);
    input = (EditText) findViewById(R.id.r3);
    clearIcon = (ImageView) findViewById(R.id.r0);

    iconHelper = new Tooltip(getContext(), clearIcon);

    ViewUtils.setOnClickListenerSafe(new ResetClickListener(this), clearIcon);
    // Touches on this view and on the input go through FocusTouchListener with 400L before
    // reaching touchListener.
    ViewUtils.setOnTouchListeners(new TextInputUtils.FocusTouchListener(400L, input, touchListener), this, input);
  }

  public interface ValidatedInputCallback {

    void onTouched(ValidatedInputView view);
  }

  public final void showDateFrom(ExpireDate date, String pattern) {
    // A null ExpireDate becomes a null Date, so the field is cleared to "---".
    showDate(date == null ? null : date.toDate(), pattern);
  }

  @Override
  public void onVisibilityChanged(View changed, int visibility) {
    if (visibility != VISIBLE) {
      iconHelper.hide();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    super.setEnabled(enabled);

    if (!enabled) {
      // Disabled text turns gray and enabled text white, whatever color was set before.
      input.setTextColor(Color.GRAY);
    }

    if (enabled) {
      input.setTextColor(Color.WHITE);
    }
  }
}
