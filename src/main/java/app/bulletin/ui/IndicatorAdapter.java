/*
 * Binds BulletinInfo rows into IndicatorHolder views: a title, three labelled value fields, an
 * icon, a subtitle, a caption and a star rating derived from the priority. updateItems replaces
 * the adapter's item list and notifies a full change, so every visible row rebinds; the tag caches
 * on each view then keep unchanged text and images from being set again. The holder constructor
 * writes the three fixed captions once, so binding only touches the values. The separator and the
 * rating layout depend on both the enabled flag and the row index.
 */
package app.bulletin.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.bulletin.heatmap.IndicatorFragment;
import app.util.text.Strings;
import app.list.adapter.RowAdapter;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;

import java.util.List;

import jp.lightfx.fx.R;

public class IndicatorAdapter extends RowAdapter {

  public IndicatorAdapter(final IndicatorFragment fragment, final RecyclerView recyclerView) {
    super(recyclerView);
  }

  /**
   * Turns on stub mode before the swap, refills items in place from list, and then marks the whole
   * adapter as changed rather than individual rows.
   */
  public void updateItems(final List list) {
    setStubMode(true);
    ListUtils.setAll(items, list);
    notifyDataSetChanged();
  }

  public IndicatorHolder createViewHolder(final ViewGroup parent) {
    return new IndicatorHolder(Strings.inflate(parent, R.layout.cy, parent, false));
  }

  @Override public void bindItem(final RecyclerView.ViewHolder holder,
    final Object item, final int i) {
    IndicatorHolder indicatorHolder = (IndicatorHolder)holder;
    BulletinInfo info = (BulletinInfo)item;
    boolean top = (i == 0);
    // The separator follows enabled exactly. The rating layout is visible only on separator
    // rows that are not at index 0.
    ViewUtils.setVisibilityIfChanged(indicatorHolder.ratingSeparator,
      info.enabled ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibilityIfChanged(indicatorHolder.ratingLayout,
      !info.enabled || top ? View.GONE : View.VISIBLE);
    // The title is set on every bind, with no tag check.
    indicatorHolder.titleText.setText(info.label);
    String old = (String)indicatorHolder.firstValue.getTag();
    // An empty detail, url or code shows "---". Because text is then never null, the cache check
    // below always stores a usable tag for these three fields.
    String text = StringUtils.isEmpty(info.detail) ? "---" : info.detail;
    if(old == null || !old.equals(text)) {
      indicatorHolder.firstValue.setTag(text);
      indicatorHolder.firstValue.setText(text);
    }
    old = (String)indicatorHolder.secondValue.getTag();
    text = StringUtils.isEmpty(info.url) ? "---" : info.url;
    if(old == null || !old.equals(text)) {
      indicatorHolder.secondValue.setTag(text);
      indicatorHolder.secondValue.setText(text);
    }
    old = (String)indicatorHolder.thirdValue.getTag();
    text = StringUtils.isEmpty(info.code) ? "---" : info.code;
    if(old == null || !old.equals(text)) {
      indicatorHolder.thirdValue.setTag(text);
      indicatorHolder.thirdValue.setText(text);
    }
    // rank holds the icon resource; it is boxed only to compare with the cached tag, so the check
    // below never sees null.
    Integer oldLogo = (Integer)indicatorHolder.imageView.getTag();
    Integer logo = info.rank;
    if(oldLogo == null || !oldLogo.equals(logo)) {
      indicatorHolder.imageView.setTag(logo);
      indicatorHolder.imageView.setBackgroundResource(logo);
    }
    old = (String)indicatorHolder.subtitleText.getTag();
    // A null name is never cached as a tag, so every bind writes it again. The same applies to
    // note below.
    if(old == null || !old.equals(info.name)) {
      indicatorHolder.subtitleText.setTag(info.name);
      indicatorHolder.subtitleText.setText(info.name);
    }
    old = (String)indicatorHolder.captionText.getTag();
    if(old == null || !old.equals(info.note)) {
      indicatorHolder.captionText.setTag(info.note);
      indicatorHolder.captionText.setText(info.note);
    }
    final IndicatorPriority oldRating = (IndicatorPriority)indicatorHolder.ratingBar.getTag();
    final IndicatorPriority newRating = info.priority;
    // Enum constants are compared by identity, which for enums is the same as equality.
    if(oldRating == null || oldRating != newRating) {
      indicatorHolder.ratingBar.setTag(newRating);
      // Ordinal 0 maps to one star, 1 to two and 2 to three; any later ordinal keeps the starting
      // value of one.
      int numStars = 1;
      // star count follows the priority's declaration order
      int ordinal = newRating.ordinal();
      if(ordinal == 1) {
        numStars = 2;
      }else if(ordinal == 2) {
        numStars = 3;
      }
      indicatorHolder.ratingBar.setNumStars(numStars);
    }
  }

  @Override public RecyclerView.ViewHolder createItem(final ViewGroup parent, final int type) {
    return createViewHolder(parent);
  }

  public static final class IndicatorHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView firstValue;
    public TextView secondValue;
    public TextView thirdValue;
    public TextView subtitleText;
    public TextView captionText;
    public ImageView imageView;
    public RatingBar ratingBar;
    public View ratingLayout;
    public View ratingSeparator;
    public IndicatorHolder(final View view) {
      super(view);
      ratingLayout = view.findViewById(R.id.dr);
      ratingSeparator = view.findViewById(R.id.ds);
      // The three value blocks reuse one layout whose children share the ids dt and du, so each
      // lookup is scoped to its own LinearLayout; a lookup from the root view could not tell the
      // blocks apart.
      LinearLayout firstValueLayout = (LinearLayout)view.findViewById(R.id.dy);
      LinearLayout secondValueLayout = (LinearLayout)view.findViewById(R.id.dw);
      LinearLayout thirdValueLayout = (LinearLayout)view.findViewById(R.id.dv);
      ((TextView)firstValueLayout.findViewById(R.id.dt)).setText(R.string.dr);
      ((TextView)secondValueLayout.findViewById(R.id.dt)).setText(R.string.dl);
      ((TextView)thirdValueLayout.findViewById(R.id.dt)).setText(R.string.dk);
      titleText = (TextView)view.findViewById(R.id.dz);
      firstValue = (TextView)firstValueLayout.findViewById(R.id.du);
      secondValue = (TextView)secondValueLayout.findViewById(R.id.du);
      thirdValue = (TextView)thirdValueLayout.findViewById(R.id.du);
      ratingBar = (RatingBar)view.findViewById(R.id.dx);
      subtitleText = (TextView)view.findViewById(R.id.dq);
      captionText = (TextView)view.findViewById(R.id.oj);
      imageView = (ImageView)view.findViewById(R.id.dp);
    }
  }
}
