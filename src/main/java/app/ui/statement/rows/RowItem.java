/*
 * Mutable, serializable state for one statement row: RowAdapter writes the formatted text, note,
 * color and raw value here during refresh and reads them back when binding.
 */
package app.ui.statement.rows;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.io.Serializable;
import java.util.List;

public class RowItem implements Serializable {
  public int labelRes;

  public RowStyle style;

  public String label = "";
  public String valueText = "0";

  public int colorRes = -1;
  public Object value;

  public int rowKey;

  public List<RowItem> children;

  /**
   * For example, new RowItem(R.string.eu) gets DEFAULT style, rowKey equal to its labelRes, no
   * children, an empty label, valueText "0" and colorRes -1.
   */
  public RowItem(int labelRes) {
    this(labelRes, RowStyle.DEFAULT, null);
  }

  /**
   * This form leaves children null; only the three-argument constructor sets it.
   */
  public RowItem(int labelRes, RowStyle style) {
    this.labelRes = labelRes;
    this.rowKey = labelRes;
    this.style = style;
  }

  public RowItem(int labelRes, RowStyle style, List<RowItem> children) {
    this.style = style;
    this.labelRes = labelRes;
    this.rowKey = labelRes;
    this.children = children;
  }

}
