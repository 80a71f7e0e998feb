/*
 * Binds OrderItem rows into OrderHolder views that show the symbol name, side, price, title and
 * probability of a TradeRecord. Each text view keeps its source value in its tag and is rewritten
 * only when that value changes. The click listener, by contrast, is replaced on every bind because
 * it captures the current position and item. One ValueFormatter field handles all price formatting
 * in this adapter.
 */
package app.bulletin.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.amount.Formatters;
import app.amount.ValueFormatter;
import app.bulletin.heatmap.SignalBulletinFragment;
import app.cache.company.model.TradeRecord;
import app.util.text.Strings;
import app.list.adapter.RowAdapter;
import app.ui.view.support.ViewUtils.DebouncedClickListener;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class OrderAdapter extends RowAdapter {

  public OrderAdapter(final SignalBulletinFragment presenter, final RecyclerView recyclerView) {
    super(recyclerView);
    this.presenter = presenter;
  }
  public OrderHolder createViewHolder(final ViewGroup parent) {
    return new OrderHolder(Strings.inflate(parent, R.layout.d9, parent, false));
  }
  @Override public void bindItem(final RecyclerView.ViewHolder holder, final Object item, final int position) {
    OrderHolder orderHolder = (OrderHolder)holder;
    OrderItem orderItem = (OrderItem)item;
    TradeRecord orderInfo = orderItem.order;
    // The account text is rewritten only when symbolId differs from the cached tag.
    Short symbolId = (Short)orderHolder.accountText.getTag();
    if(symbolId == null || !symbolId.equals(orderInfo.symbolId)) {
      symbolId = orderInfo.symbolId;
      orderHolder.accountText.setTag(symbolId);
      orderHolder.accountText.setText(orderInfo.symbolName);
    }
    // Side is an enum compared by identity. Color, tag and display name change together, and "---"
    // is passed as the fallback for the display name.
    Side tag = (Side)orderHolder.sideText.getTag();
    Side side = orderInfo.side;
    if(tag == null || tag != side) {
      orderHolder.sideText.setTextColor(sideColor(side));
      orderHolder.sideText.setTag(side);
      orderHolder.sideText.setText(Formatters.displayName(side, "---"));
    }
    BigDecimal tag2 = (BigDecimal)orderHolder.priceText.getTag();
    BigDecimal price = orderInfo.price;
    // BigDecimal.equals also compares scale, so 1.5 and 1.50 count as different and trigger a
    // rewrite. Only the price is cached, so a change of scale alone keeps the old text.
    if(tag2 == null || !tag2.equals(price)) {
      // scale is passed to formatScaled together with the price.
      byte scale = orderInfo.scale;
      orderHolder.priceText.setTag(price);
      orderHolder.priceText.setText(formatter.formatScaled(price, scale, "---"));
    }
    String tag3 = (String)orderHolder.titleText.getTag();
    String title = orderItem.title;
    if(tag3 == null || !tag3.equals(title)) {
      orderHolder.titleText.setTag(title);
      orderHolder.titleText.setText(title);
    }
    BigDecimal tag4 = (BigDecimal)orderHolder.percentText.getTag();
    BigDecimal probability = orderInfo.probability;
    if(tag4 == null || !tag4.equals(probability)) {
      orderHolder.percentText.setTag(probability);
      // The percent sign is appended after formatting, even to the fallback, which then reads
      // "---%".
      String text = Formatters.formatPercent(probability, "---");
      text = text.concat("%");
      orderHolder.percentText.setText(text);
    }
    // A new listener on each bind makes a recycled holder report its current position and
    // OrderItem; the 600 ms debounce wraps it.
    DetailClickListener clickListener = new DetailClickListener(this, position, orderItem);
    DebouncedClickListener debouncedClickListener = new DebouncedClickListener(600L, clickListener);
    orderHolder.itemView.setOnClickListener(debouncedClickListener);
  }
  @Override public RecyclerView.ViewHolder createItem(final ViewGroup parent, final int type) {
    return createViewHolder(parent);
  }
  public static final class OrderHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView accountText;
    public TextView sideText;
    public TextView priceText;
    public TextView percentText;
    public OrderHolder(final View itemView) {
      super(itemView);
      sideText = (TextView)itemView.findViewById(R.id.f2);
      priceText = (TextView)itemView.findViewById(R.id.f0);
      accountText = (TextView)itemView.findViewById(R.id.f3);
      titleText = (TextView)itemView.findViewById(R.id.ez);
      percentText = (TextView)itemView.findViewById(R.id.f1);
    }
  }
  public final ValueFormatter formatter = new ValueFormatter();
  public SignalBulletinFragment presenter;
}
