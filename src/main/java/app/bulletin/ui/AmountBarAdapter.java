/*
 * Draws one horizontal bar per SortableItem, sized by the absolute amount relative to maxValue and
 * colored by the amount's sign. The constructor derives padding and totalWidth from the screen
 * metrics once. bindAmountRow then reads maxValue directly, so maxValue must be assigned before
 * the first row binds. Each holder view keeps its last label, bar length and color in a tag, so
 * rebinding an unchanged row skips setText, layout and color work.
 */
package app.bulletin.ui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.text.Strings;
import app.list.adapter.RowAdapter;
import app.util.core.BigDecimalUtils;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class AmountBarAdapter extends RowAdapter {

  public AmountBarAdapter(final RecyclerView recyclerView) {
    super(recyclerView);
    final Resources res = recyclerView.getResources();
    final DisplayMetrics metrics = res.getDisplayMetrics();
    final float density = metrics.density;
    final float width = metrics.widthPixels;
    // padding is 8 dp and is used as the bar's height; totalWidth is 96% of the screen width minus
    // 80 dp. At density 2 and 1080 px wide, padding is 16 and totalWidth is 1036.8 − 160 = 876.8,
    // which the cast truncates to 876.
    padding = (int)(8 * density);
    totalWidth = (int)(width * 0.96F - 80 * density);
  }

  public AmountBarHolder createViewHolder(final ViewGroup parent) {
    return new AmountBarHolder(Strings.inflate(parent, R.layout.dd, parent, false));
  }

  public void bindAmountRow(final AmountBarHolder amountBarHolder, final SortableItem sortableItem) {
    Resources res = recyclerView.getResources();
    // label
    String tag = (String)amountBarHolder.labelText.getTag();
    String label = sortableItem.label;
    if(tag == null || !tag.equals(label)) {
      amountBarHolder.labelText.setTag(label);
      amountBarHolder.labelText.setText(label);
    }
    // bar
    float max = maxValue.floatValue();
    float value = sortableItem.amount.abs().floatValue();
    Integer oldLength = (Integer)amountBarHolder.barView.getTag();
    // Length scales linearly: with totalWidth 876, max 200 and an absolute amount of 50, the bar
    // is 876 × 50 / 200 = 219 px. A max of zero gives 0 instead of dividing by zero.
    int newLength = (max == 0) ? 0 : (int)(totalWidth * value / max);
    // A nonzero amount too small to reach a whole pixel still gets a 1 px bar, so it stays
    // visible; only a true zero amount draws nothing.
    if(newLength == 0 && !BigDecimalUtils.isZero(sortableItem.amount)) {
      newLength = 1;
    }
    // Width and height are replaced together, so the cached length alone decides whether the
    // layout params are rebuilt.
    if(oldLength == null || !oldLength.equals(newLength)) {
      amountBarHolder.barView.setTag(newLength);
      amountBarHolder.barView.setLayoutParams(
        new LinearLayout.LayoutParams(newLength, padding));
    }
    // color
    Integer oldColor = (Integer)amountBarHolder.itemView.getTag();
    Integer newColor = BigDecimalUtils.isPositive(sortableItem.amount) ? R.color.b4 : R.color.b5;
    if(oldColor == null || !oldColor.equals(newColor)) {
      amountBarHolder.itemView.setTag(newColor);
      amountBarHolder.barView.setBackgroundColor(res.getColor(newColor));
    }
  }
  @Override public void bindItem(final RecyclerView.ViewHolder holder, final Object item, final int position) {
    bindAmountRow((AmountBarHolder)holder, (SortableItem)item);
  }
  @Override public RecyclerView.ViewHolder createItem(final ViewGroup parent, final int type) {
    return createViewHolder(parent);
  }
  public static final class AmountBarHolder extends RecyclerView.ViewHolder {

    public View barView;
    public TextView labelText;
    public AmountBarHolder(final View view) {
      super(view);
      barView = view.findViewById(R.id.fh);
      labelText = (TextView)view.findViewById(R.id.fg);
    }
  }

  public BigDecimal maxValue;
  public int padding;
  public int totalWidth;
}
