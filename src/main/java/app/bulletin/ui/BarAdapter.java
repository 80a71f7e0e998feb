/*
 * Binds BarValues rows into BarHolder views: an icon and a name from the CandleSet, plus four text
 * bars whose layout weights come from the four values. The two format strings are read once in the
 * constructor: shortFormat serves bars one and three, and percentFormat serves bars two and four.
 * Bars refresh in pairs, and each pair is keyed on one cached tag. A tap on a row passes through a
 * 600 ms debounce to an IndicatorClickListener built for that row's CandleSet.
 */
package app.bulletin.ui;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.text.Strings;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.sentiment.ui.SentimentListView;
import app.ui.view.support.ViewUtils;

import jp.lightfx.fx.R;

public class BarAdapter extends RowAdapter {

  public BarAdapter(final SentimentListView presenter, final RecyclerView recyclerView) {
    super(recyclerView);
    this.presenter = presenter;
    Resources res = recyclerView.getResources();
    percentFormat = res.getString(R.string.e1);
    shortFormat   = res.getString(R.string.e2);
  }

  public BarHolder createViewHolder(final ViewGroup parent) {
    return new BarHolder(Strings.inflate(parent, R.layout.d6, parent, false));
  }

  public void bindBarRow(BarAdapter.BarHolder holder, final BarValues item) {

    // labels & values
    CandleSet candle = (CandleSet)holder.valueOne.getTag();
    CandleSet newCandle = item.label;
    // CandleSet is compared by identity, and the click listener is replaced only here, so a
    // recycled holder gets a new listener exactly when its CandleSet changes.
    if(candle == null || candle != newCandle) {
      holder.barIcon.setImageBitmap(newCandle.getIcon());
      holder.valueOne.setTag(newCandle);
      holder.valueOne.setText(newCandle.getName());
      holder.itemView.setOnClickListener(
        new ViewUtils.DebouncedClickListener(600L,
          new IndicatorClickListener(this, newCandle)
        )
      );
    }
    Float percentage = (Float)holder.barTwoText.getTag();
    float float_value = item.barTwo;
    // Bars one and two refresh only when barTwo differs from the float cached on barTwoText; the
    // boxed tag is unboxed for the comparison, so equal values match. A change in barOne alone
    // leaves this pair as it is.
    if(percentage == null || percentage != float_value) {
      holder.barTwoText.setTag(float_value);
      // bar one
      if(holder.barOneText.getVisibility() == View.VISIBLE) {
        float barOne = item.barOne;
        // Values under 10 show the fixed string bo instead of a number. Otherwise the value is
        // truncated before formatting, so 37.8 prints as 37.
        if(barOne < 10) {
          holder.barOneText.setText(R.string.bo);
        }else {
          holder.barOneText.setText(String.format(shortFormat, (int)barOne));
        }
        ((LinearLayout.LayoutParams)holder.barOneText.getLayoutParams()).weight = item.barOne;
      }
      // bar two
      if(holder.barTwoText.getVisibility() == View.VISIBLE) {
        float barTwo = item.barTwo;
        if(barTwo < 10) {
          holder.barTwoText.setText(R.string.bo);
        }else {
          holder.barTwoText.setText(String.format(percentFormat, (int)barTwo));
        }
        ((LinearLayout.LayoutParams)holder.barTwoText.getLayoutParams()).weight = item.barTwo;
      }
    }
    percentage = (Float)holder.barFourText.getTag();
    float_value = item.barFour;
    // The second pair works the same way, keyed on barFour cached on barFourText, with barThree
    // using shortFormat and barFour using percentFormat.
    if(percentage == null || percentage != float_value) {
      holder.barFourText.setTag(float_value);
      // bar three
      if(holder.barThreeText.getVisibility() == View.VISIBLE) {
        float barThree = item.barThree;
        if(barThree < 10) {
          holder.barThreeText.setText(R.string.bo);
        }else {
          holder.barThreeText.setText(String.format(shortFormat, (int)barThree));
        }
        ((LinearLayout.LayoutParams)holder.barThreeText.getLayoutParams()).weight = item.barThree;
      }
      // bar four
      if(holder.barFourText.getVisibility() == View.VISIBLE) {
        float barFour = item.barFour;
        if(barFour < 10) {
          holder.barFourText.setText(R.string.bo);
        }else {
          holder.barFourText.setText(String.format(percentFormat, (int)barFour));
        }
        ((LinearLayout.LayoutParams)holder.barFourText.getLayoutParams()).weight = item.barFour;
      }
    }
  }

  @Override
  public void bindItem(final RecyclerView.ViewHolder holder, final Object item, final int i) {
    bindBarRow((BarAdapter.BarHolder)holder, (BarValues)item);
  }

  @Override
  public RecyclerView.ViewHolder createItem(final ViewGroup parent, final int type) {
    return createViewHolder(parent);
  }

  public static final class BarHolder extends RecyclerView.ViewHolder {

    public TextView valueOne;
    public ImageView barIcon;
    public TextView barOneText;
    public TextView barTwoText;
    public TextView barThreeText;
    public TextView barFourText;

    public BarHolder(final View itemView) {
      super(itemView);
      valueOne = (TextView)itemView.findViewById(R.id.eo);
      barIcon = (ImageView)itemView.findViewById(R.id.ep);
      barOneText = (TextView)itemView.findViewById(R.id.eq);
      barTwoText = (TextView)itemView.findViewById(R.id.er);
      barThreeText = (TextView)itemView.findViewById(R.id.em);
      barFourText = (TextView)itemView.findViewById(R.id.en);
    }
  }


  public SentimentListView presenter;
  public String percentFormat;
  public String shortFormat;
}
