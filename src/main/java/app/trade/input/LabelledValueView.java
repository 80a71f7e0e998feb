/*
 * Read-only value field built from a label and an error icon with a tooltip. showError toggles the
 * icon and the tooltip text, setValue clears any error and writes the text, and setEnabled
 * recolors the label. Touches on this view or its label pass through a FocusTouchListener to
 * ValueTouchListener, which reports to listener only while the view is enabled. Clicking the icon
 * opens the tooltip.
 */
package app.trade.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.lightfx.fx.R;

import app.chart.model2.PairVisitor;
import app.ui.tooltip.Tooltip;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;

public class LabelledValueView extends RelativeLayout {

  public boolean enabled = true;
  public TextView label;
  public ImageView clearIcon;
  public volatile Object valueTag;

  public Tooltip iconHelper;
  public final PairVisitor<View, MotionEvent> touchListener = new ValueTouchListener(this);
  public volatile LabelledValueCallback listener;


  /* ------------------------------------- H E L P E R    M E T H O D S ------------------------------------------- */

  public void showError(String message) {
    // A null message hides the tooltip and removes the icon. A message shows the icon, but the
    // text reaches the tooltip only if the icon is really on screen (isShown also needs visible
    // ancestors) and the tooltip has a builder.
    if (message == null) iconHelper.hide();
    clearIcon.setVisibility(message != null ? VISIBLE : GONE);

    if (clearIcon.isShown() && iconHelper.builder != null) {
      iconHelper.builder.text = message;
    }
  }

  public void setValue(String displayed) {
    showError(null); label.setText(displayed);
    // Black when selected, white otherwise; a later setValue replaces the gray set by
    // setEnabled(false).
    label.setTextColor(isSelected() ? Color.BLACK : Color.WHITE);
  }


  /* ----------------------------------- I N I T I A L I Z A T I O N   M E T H O D S ------------------------------- */

  public LabelledValueView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    init();
  }

  public final void init() {
    RelativeLayout.inflate(getContext(), R.layout.fk, this);

    label = (TextView) findViewById(R.id.r5);
    clearIcon = (ImageView) findViewById(R.id.r4);

    iconHelper = new Tooltip(getContext(), clearIcon);

    ViewUtils.setOnClickListenerSafe(new ClearClickListener(this), clearIcon);
    ViewUtils.setOnTouchListeners(new TextInputUtils.FocusTouchListener(100L, label, touchListener), this, label);
  }

  public interface LabelledValueCallback {
    void onTouched(LabelledValueView view);
  }

  @Override
  public void onVisibilityChanged(View changed, int visibility) {
    // Called for visibility changes of this view or its ancestors, so the tooltip closes whenever
    // the field stops being visible.
    if (visibility != VISIBLE) {
      iconHelper.hide();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;

    super.setEnabled(enabled);

    if (!enabled) {
      label.setTextColor(Color.GRAY);
    }

    if (enabled) {
      label.setTextColor(Color.WHITE);
    }
  }
}
