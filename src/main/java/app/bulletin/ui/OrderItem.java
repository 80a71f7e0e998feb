/*
 * Pairs a TradeRecord with the title text that OrderAdapter shows for that row.
 */
package app.bulletin.ui;

import app.cache.company.model.TradeRecord;

import java.io.Serializable;

public class OrderItem implements Serializable {
  public String title;
  public TradeRecord order;

  public OrderItem() {}
  public OrderItem(TradeRecord order) {
    this.order = order;
  }
}
