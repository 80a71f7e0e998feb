package app.bulletin.ui;

import app.ui.widgets.MenuModel;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.io.Serializable;
import java.util.List;

/**
 * A row that may hold child rows. colorId starts at -1 until a menu item's color is set.
 * originalIndex keeps the constructor textId even if textId is later changed.
 */
public class RowModel implements Serializable {

  public int textId;
  public int originalIndex;
  public int iconId;
  public int colorId = -1;
  public RowStyle style = RowStyle.DEFAULT;
  public MenuModel.MenuItem cell;
  public List<RowModel> children;
  public boolean visible;
  public boolean expanded;

  public RowModel(int textId) {
    this.textId = textId;
    originalIndex = textId;
  }

  public RowModel(int textId, RowStyle style) {
    this.textId = textId;
    originalIndex = textId;
    this.style = style;
  }
}
