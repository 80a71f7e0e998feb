package app.bulletin.ui;

import app.ui.widgets.MenuModel;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;

import java.io.Serializable;
import java.util.List;

/**
 * A row that may hold child rows. parentIndex -1 means the row has no parent. originalIndex keeps
 * the constructor index even if rowIndex is later changed.
 */
public class RowModel implements Serializable {

  public int rowIndex;
  public int originalIndex;
  public int sortIndex;
  public int parentIndex = -1;
  public RowStyle style = RowStyle.DEFAULT;
  public MenuModel.MenuItem cell;
  public List<RowModel> children;
  public boolean visible;
  public boolean expanded;

  public RowModel(int index) {
    this.rowIndex = index;
    originalIndex = rowIndex;
  }

  public RowModel(int index, RowStyle style) {
    this.rowIndex = index;
    originalIndex = rowIndex;
    this.style = style;
  }
}
