/*
 * Row model for SelectableAdapter: a news item, its label text, and whether the row appears
 * selected.
 */
package app.bulletin.ui;

import app.cache.company.model.NewsItem;

import java.io.Serializable;

public class SelectableItem implements Serializable {
  public boolean selected;
  public String label;
  public NewsItem item;

  public SelectableItem() {
  }
  public SelectableItem(NewsItem item) {
    this.item = item;
  }
}
