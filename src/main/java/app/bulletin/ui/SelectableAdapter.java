/*
 * Binds SelectableItem rows, each wrapping a NewsItem, into SelectableHolder views. The icon's
 * visibility mirrors the presenter's session state, the headline and label are cached in tags, and
 * the selected flag is applied on every bind. Each bind installs a SubmitClickListener that holds
 * the row's position and reads this adapter's presenter and items when tapped.
 */
package app.bulletin.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bulletin.heatmap.NewsFragment;
import app.cache.company.model.NewsItem;
import app.util.text.Strings;
import app.list.adapter.RowAdapter;

import jp.lightfx.fx.R;

public class SelectableAdapter extends RowAdapter {
  public NewsFragment presenter;
  public SelectableAdapter(final NewsFragment presenter, final RecyclerView recyclerView) {
    super(recyclerView);
    this.presenter = presenter;
  }
  public SelectableHolder createViewHolder(final ViewGroup parent) {
    return new SelectableHolder(Strings.inflate(parent, R.layout.d2, parent, false));
  }
  @Override public void bindItem(final RecyclerView.ViewHolder holder, final Object item, final int position) {
    SelectableHolder selectableHolder = (SelectableHolder)holder;
    SelectableItem selectableItem = (SelectableItem)item;
    NewsItem newsItem = selectableItem.item;
    Object oldTag = (Boolean)selectableHolder.iconView.getTag();
    // The cached Boolean is compared with the autoboxed session state. INVISIBLE, unlike GONE,
    // keeps the icon's space in the layout while no session is active.
    if(oldTag == null || !oldTag.equals(presenter.isSessionActive())) {
      selectableHolder.iconView.setTag(presenter.isSessionActive());
      selectableHolder.iconView.setVisibility(presenter.isSessionActive() ? View.VISIBLE : View.INVISIBLE);
    }
    oldTag = (String)selectableHolder.valueText.getTag();
    if(oldTag == null || !oldTag.equals(newsItem.headline)) {
      selectableHolder.valueText.setTag(newsItem.headline);
      selectableHolder.valueText.setText(newsItem.headline);
    }
    oldTag = (String)selectableHolder.titleText.getTag();
    if(oldTag == null || !oldTag.equals(selectableItem.label)) {
      selectableHolder.titleText.setTag(selectableItem.label);
      selectableHolder.titleText.setText(selectableItem.label);
    }
    // Selection is set unconditionally on both the row and the headline view, so a recycled row
    // never keeps the selection of its previous item.
    selectableHolder.itemView.setSelected(selectableItem.selected);
    selectableHolder.valueText.setSelected(selectableItem.selected);
    // A new listener per bind keeps the captured position in step with the row the holder now
    // shows.
    selectableHolder.itemView.setOnClickListener(new SubmitClickListener(this, position));
  }
  @Override public RecyclerView.ViewHolder createItem(final ViewGroup parent, final int type) {
    return createViewHolder(parent);
  }
  public static final class SelectableHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView valueText;
    public ImageView iconView;
    public SelectableHolder(final View view) {
      super(view);
      titleText = (TextView)view.findViewById(R.id.e5);
      iconView = (ImageView)view.findViewById(R.id.e6);
      valueText = (TextView)view.findViewById(R.id.e7);
    }
  }
}
