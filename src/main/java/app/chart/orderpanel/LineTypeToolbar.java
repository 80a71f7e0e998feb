/*
 * Toolbar of line-drawing controls for a ZoomSurfaceView chart. The constructor inflates the
 * layout, attaches listeners to the style, reset and toggle buttons, and tags each of the five
 * line-type buttons with its Line.LineType while giving all five one shared listener. currentStyle
 * derives a LineStyle from the chart's render series. bindSelection shows a given or derived style
 * in the button states: the toggle follows filled, and a type button is selected only when its tag
 * equals the style's type.
 */
package app.chart.orderpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import app.bulletin.task.BaseFragment;
import app.chart.series.KLineSeries;
import app.line.Line;
import app.line.style.LineStyle;
import app.view.zoom.ZoomSurfaceView;

import jp.lightfx.fx.R;

public class LineTypeToolbar extends LinearLayout {
  public Button bLineButton;
  public Button hLineButton;
  public Button vLineButton;
  public Button fLinesButton;
  public Button pLinesButton;
  public Button styleButton;
  public Button resetButton;
  public Button toggleButton;
  /**
   * Must be assigned before currentStyle runs, because model and its renderThread are dereferenced
   * without a null check, unlike the series.
   */
  public ZoomSurfaceView model;
  public BaseFragment unitSelector;

  public LineTypeToolbar(Context ctx, AttributeSet attrs) {
    super(ctx, attrs, 0);
    LinearLayout.inflate(getContext(), R.layout.ea, this);

    bLineButton = (Button) findViewById(R.id.l9);
    hLineButton = (Button) findViewById(R.id.la);
    vLineButton = (Button) findViewById(R.id.lg);
    pLinesButton = (Button) findViewById(R.id.lc);
    fLinesButton = (Button) findViewById(R.id.l_);
    styleButton = (Button) findViewById(R.id.le);
    resetButton = (Button) findViewById(R.id.ld);
    toggleButton = (Button) findViewById(R.id.lb);
    styleButton.setOnClickListener(new ConfirmDialogClickListener(this));
    resetButton.setOnClickListener(new ClearShapesClickListener(this));
    toggleButton.setOnClickListener(new ToggleSelectionClickListener(this));

    // One listener serves all five type buttons; the LineType tag set on each button is also what
    // bindSelection compares against a style's type.
    OnClickListener buttonGroupClickListener = new ButtonGroupClickListener(this);
    // 设置静态 LineType Tag
    bLineButton.setTag(Line.LineType.B_LINE);
    bLineButton.setOnClickListener(buttonGroupClickListener);
    hLineButton.setTag(Line.LineType.H_LINE);
    hLineButton.setOnClickListener(buttonGroupClickListener);
    vLineButton.setTag(Line.LineType.V_LINE);
    vLineButton.setOnClickListener(buttonGroupClickListener);
    pLinesButton.setTag(Line.LineType.P_LINES);
    pLinesButton.setOnClickListener(buttonGroupClickListener);
    fLinesButton.setTag(Line.LineType.F_LINES);
    fLinesButton.setOnClickListener(buttonGroupClickListener);
  }

  /**
   * Returns the series' layout style, or a new LineStyle when the series, its settings or its
   * layout is null. With next true the caller gets layout.copy(); with next false it gets the
   * layout object itself.
   */
  public LineStyle currentStyle(boolean next) {
    KLineSeries line = model.renderThread.series;
    LineStyle layout;
    if (line == null || line.settings == null) {
      layout = null;
    } else {
      layout = line.settings.layout;
    }
    if (layout == null) {
      layout = new LineStyle();
    }
    LineStyle style;
    if (next) {
      style = layout.copy();
    } else {
      style = layout;
    }
    // closed is always overwritten with this toolbar's shown state, and with next false this write
    // lands on the series' own layout unless the new fallback was used.
    style.closed = this.isShown();
    return style;
  }

  public void bindSelection(ChartSelectionHolder selectionHolder) {
    // A null selection style falls back to a copy of the current style, so the closed write in
    // currentStyle leaves the series layout untouched.
    LineStyle styleUseful = selectionHolder.style != null ? selectionHolder.style : currentStyle(true);
    toggleButton.setSelected(styleUseful.filled);
    // The five tags are distinct LineType constants, so at most one type button ends up selected,
    // and none when the type matches no tag.
    this.bLineButton.setSelected(styleUseful.type == (Line.LineType) this.bLineButton.getTag());
    this.hLineButton.setSelected(styleUseful.type == (Line.LineType) this.hLineButton.getTag());
    this.vLineButton.setSelected(styleUseful.type == (Line.LineType) this.vLineButton.getTag());
    this.pLinesButton.setSelected(styleUseful.type == (Line.LineType) this.pLinesButton.getTag());
    this.fLinesButton.setSelected(styleUseful.type == (Line.LineType) this.fLinesButton.getTag());
  }
}
