/*
 * Renders one RecyclerView row per QuoteItem on the secondary quote panel, showing a symbol's
 * icon, name, spread, bid, ask, low, high and deviation, plus up and down markers. RowAdapter
 * calls createItem and bindItem, which forward to createHolder and bindQuote. Each value
 * TextView's tag holds the BigDecimal last written to it, so a rebind touches only the texts whose
 * value changed. Row taps go to SecondaryRowClickListener, which reaches the trade panel through
 * this adapter's provider fragment.
 */
package app.market.quotes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.Formatters;
import app.amount.ValueFormatter;
import app.chart.model.ChartQuote;
import app.ids.scale.ScaleCache;
import app.list.adapter.RowAdapter;
import app.mobile.settings.CandleSet;
import app.ui.quote.QuotePanelFragment;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class SecondaryQuoteAdapter extends RowAdapter {

	/**
	 * One formatter for all rows, used for scaled prices, deviation colour and marker resources.
	 */
	public final ValueFormatter		formatter	= new ValueFormatter(1.5F, 33);
	/**
	 * The panel fragment that shows this list; SecondaryRowClickListener uses it to find the
	 * parent trade panel.
	 */
	public final QuotePanelFragment	provider;

	public SecondaryQuoteAdapter(QuotePanelFragment provider, RecyclerView recycler) {
		super(recycler);
		this.provider = provider;
		// With stable ids RecyclerView matches holders to symbols across updates, so a symbol
		// should occur at most once in the list.
		setHasStableIds(true);
	}

	@Override
	public long getItemId(int position) {
		final QuoteItem item = (QuoteItem) getItem(position);
		// The row id is the symbol id, or 0 when the position has no item.
		return item == null ? (short) 0 : item.item.getSymbolId();
	}

	@Override
	public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
		return createHolder(parent);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {
		bindQuote((SecondaryViewHolder) viewHolder, (QuoteItem) item);
	}

	public final SecondaryViewHolder createHolder(ViewGroup parent) {
		return new SecondaryViewHolder(app.util.text.Strings.inflate(parent, R.layout.et, parent, false));
	}

	/**
	 * The nameText tag records which CandleSet this holder last showed. A different or missing
	 * symbol resets icon, name, listener, value tags and markers, so each value below is written
	 * afresh. Example: a holder recycled from symbol A for symbol B shows B's values even where
	 * they equal A's, because the cleared tags fail every comparison.
	 */
	public void bindQuote(SecondaryViewHolder holder, QuoteItem updatedItem) {
		// Bind the quote to the views in order to display the current status.
		final ChartQuote lastQuote = updatedItem.previousQuote;
		final ChartQuote quote = updatedItem.currentQuote;
		final CandleSet previousItem = (CandleSet) holder.nameText.getTag();
		final CandleSet item = updatedItem.item;
		if (previousItem == null || previousItem != item) {
			holder.iconView.setImageBitmap(item.getIcon());
			holder.openText.setTag(null);
			holder.highText.setTag(null);
			holder.lowText.setTag(null);
			holder.closeText.setTag(null);
			holder.volumeText.setTag(null);
			holder.lastText.setTag(null);
			holder.upIcon.setBackgroundResource(0);
			holder.downIcon.setBackgroundResource(0);
			holder.nameText.setTag(item);
			holder.nameText.setText(item.getName());
			// This listener is set only when the symbol changes, so the quote it holds is from
			// that bind; clicks use only the symbol id.
			holder.itemView.setOnClickListener(new SecondaryRowClickListener(this, item, quote));
		}
		// Before any quote arrives, all tags are cleared so the first quote rewrites every field.
		// The row shows blanks or "---" and no markers.
		if (quote == null) {
			holder.openText.setTag(null);
			holder.openText.setText("");
			holder.highText.setTag(null);
			holder.highText.setText("");
			holder.lowText.setTag(null);
			holder.lowText.setText("---");
			holder.closeText.setTag(null);
			holder.closeText.setText("---");
			holder.volumeText.setTag(null);
			holder.volumeText.setText("");
			holder.lastText.setTag(null);
			holder.lastText.setText("");
			holder.upIcon.setBackgroundResource(0);
			holder.downIcon.setBackgroundResource(0);
			return;
		}
		// Needs an earlier bind of the same item on this holder; any other bind writes every field.
		if (lastQuote != null && lastQuote.id == quote.id && previousItem == item) {
			return; // Same quote as before, so the displayed values are still valid.
		}
		BigDecimal value;
		// The cached tag is compared with BigDecimal.equals, which treats 2.0 and 2.00 as
		// different, so a change of scale alone also rewrites the text.
		value = (BigDecimal) holder.volumeText.getTag();
		final BigDecimal spread = quote.spread;
		if (value == null || !value.equals(spread)) {
			holder.volumeText.setTag(spread);
			holder.volumeText.setText(Formatters.formatDecimal(spread, true, "---"));
		}
		value = (BigDecimal) holder.openText.getTag();
		final BigDecimal bid = quote.bid;
		if (value == null || !value.equals(bid)) {
			holder.openText.setTag(bid);
			// Bid and ask are formatted with scaledSpan, and low and high below with formatScaled,
			// each at the quote's scale.
			holder.openText.setText(formatter.scaledSpan(bid, quote.scale, "---"));
		}
		value = (BigDecimal) holder.highText.getTag();
		final BigDecimal ask = quote.ask;
		if (value == null || !value.equals(ask)) {
			holder.highText.setTag(ask);
			holder.highText.setText(formatter.scaledSpan(ask, quote.scale, "---"));
		}
		// openText's padding stands for both price views, since they are always padded together.
		final int padding = holder.openText.getPaddingEnd();
		final ScaleCache.ScaleEntry[] entries = ScaleCache.scales;
		final byte scale = quote.scale;
		// Scales 4 and 6 get no extra end padding, the others one digit width.
		final int newPadding = scale == 4 || scale == 6 ? 0 : SecondaryViewHolder.digitWidth;
		// Example: with digitWidth 12, a scale-3 quote gives both price views end padding 12 and a
		// scale-6 quote returns it to 0. The padding is not reset when it already matches.
		if (padding != newPadding) {
			holder.openText.setPadding(0, 0, newPadding, 0);
			holder.highText.setPadding(0, 0, newPadding, 0);
		}
		value = (BigDecimal) holder.lowText.getTag();
		final BigDecimal low = quote.low;
		if (value == null || !value.equals(low)) {
			holder.lowText.setTag(low);
			holder.lowText.setText(formatter.formatScaled(low, quote.scale, "---"));
		}
		value = (BigDecimal) holder.closeText.getTag();
		final BigDecimal high = quote.high;
		if (value == null || !value.equals(high)) {
			holder.closeText.setTag(high);
			holder.closeText.setText(formatter.formatScaled(high, quote.scale, "---"));
		}
		value = (BigDecimal) holder.lastText.getTag();
		final BigDecimal deviation = quote.deviation;
		if (value == null || !value.equals(deviation)) {
			holder.lastText.setTag(deviation);
			holder.lastText.setText(Formatters.formatDecimal(deviation, true, "---"));
		}
		// Update the deviation text colour.
		final BigDecimal lastDiff = lastQuote == null ? null : lastQuote.deviation;
		// The previous quote's deviation, or null if there is none, is compared with the current
		// one to pick the colour. The colour is only set when it differs from the current text
		// colour.
		final int newTextColor = formatter.compareColorIndex(lastDiff, deviation);
		if (holder.lastText.getCurrentTextColor() != newTextColor) {
			holder.lastText.setTextColor(newTextColor);
		}
		// Mark bid and ask changes against the previous quote.
		final int bidDiff = formatter.upColorRes(lastQuote == null ? null : lastQuote.bid, bid);
		// upIcon shows the bid move and downIcon the ask move, set on every full bind; a returned
		// 0 would clear the background.
		holder.upIcon.setBackgroundResource(bidDiff);
		final int askDiff = formatter.upColorRes(lastQuote == null ? null : lastQuote.ask, ask);
		holder.downIcon.setBackgroundResource(askDiff);
	}

	/**
	 * Keeps the views of one inflated row so each bind reuses them instead of searching the
	 * layout.
	 */
	public static final class SecondaryViewHolder extends RecyclerView.ViewHolder {

		public final TextView		volumeText;
		public final TextView		nameText;
		public final TextView		openText;
		public final TextView		highText;
		public final ImageView		upIcon;
		public final ImageView		downIcon;
		public final TextView		lowText;
		public final TextView		closeText;
		public final ImageView		iconView;
		public final TextView		lastText;
		/**
		 * Static, so it is measured once from the first holder and shared by every later row
		 * without being measured again.
		 */
		public static int			digitWidth;

		public SecondaryViewHolder(View layout) {
			super(layout);
			this.volumeText = (TextView) layout.findViewById(R.id.o0);
			this.nameText = (TextView) layout.findViewById(R.id.o1);
			this.openText = (TextView) layout.findViewById(R.id.nz);
			this.highText = (TextView) layout.findViewById(R.id.ny);
			this.upIcon = (ImageView) layout.findViewById(R.id.nn);
			this.downIcon = (ImageView) layout.findViewById(R.id.nm);
			this.lowText = (TextView) layout.findViewById(R.id.nx);
			this.closeText = (TextView) layout.findViewById(R.id.nv);
			this.iconView = (ImageView) layout.findViewById(R.id.o2);
			this.lastText = (TextView) layout.findViewById(R.id.no);
			// Width of one digit, measured once and shared by all rows.
			if (digitWidth == 0) digitWidth = Math.round(highText.getPaint().measureText("0"));
		}
	}
}
