/*
 * Order-entry panel that inflates its layout once and is then refreshed by repeated bind calls
 * with a TradeSnapshot. bind keeps the selected instrument and the last quote in fields, resets
 * the instrument name, icon and tick colours when the instrument changes, and redraws spread, bid,
 * ask, low and high only when a quote with a new id arrives. Each side's icon is coloured by
 * comparing the new price with the previous quote's. Taps on sellRow go through a debounce to
 * OpenOrderCallback, which reaches the fragment via listener.
 */
package app.chart.orderpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;
import app.util.core.CopyUtils;
import app.mobile.settings.CandleSet;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class OrderEntryView extends LinearLayout {

    /**
     * Shared with the text suppliers, which call scaledSpan on it together with quote.scale.
     */
    public final ValueFormatter formatter;

    public LinearLayout sellRow;
    public LinearLayout openRow;
    public ImageView selectedIcon;
    public FrameLayout upperButton;
    public FrameLayout lowerButton;

    public TextView upperValueText;
    public TextView lowerValueText;
    public ImageView upperIcon;
    public ImageView lowerIcon;

    public TextView titleText;
    public TextView amountText;
    public TextView sellPriceText;
    public TextView buyPriceText;
    public TextView selectedPriceText;

    /**
     * These three are volatile so a write from bind is seen by the click callback and suppliers
     * that read them later.
     */
    public volatile Short selectedId;
    public volatile ChartQuote quote;
    public volatile OrderEntryListener listener;

    public OrderEntryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new LotAmountFormatter();
        formatter = new ValueFormatter(1.5F, 33);
        final Context ctx = getContext();

        // init views
        inflate(ctx, R.layout.en, this);

        titleText = findViewById(R.id.mp);
        sellPriceText = findViewById(R.id.mn);
        buyPriceText = findViewById(R.id.mr);
        selectedPriceText = findViewById(R.id.ms);
        selectedIcon = findViewById(R.id.mu);
        sellRow = findViewById(R.id.mt);
        amountText = findViewById(R.id.mv);
        openRow = findViewById(R.id.mw);

        // Clicks on sellRow are wrapped in ViewUtils.DebouncedClickListener with 600L before
        // OpenOrderCallback runs.
        sellRow.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new OpenOrderCallback(this)));

        // buy & sell button
        upperButton = (FrameLayout) findViewById(R.id.mc);
        lowerButton = (FrameLayout) findViewById(R.id.mg);
        upperValueText = upperButton.findViewById(R.id.mf);
        lowerValueText = lowerButton.findViewById(R.id.mj);
        upperIcon = upperButton.findViewById(R.id.md);
        lowerIcon = lowerButton.findViewById(R.id.mh);
        // Both buttons keep their layout padding on the left, top and right sides but have their
        // bottom padding set to zero.
        upperButton.setPadding(upperButton.getPaddingLeft(),
                upperButton.getPaddingTop(),
                upperButton.getPaddingRight(),
                0);
        lowerButton.setPadding(lowerButton.getPaddingLeft(),
                lowerButton.getPaddingTop(),
                lowerButton.getPaddingRight(),
                0);
        // The two button captions are fixed string resources, set once here rather than in bind.
        ViewUtils.setTextResource((TextView) (upperButton.findViewById(R.id.me)), R.string.lr);
        ViewUtils.setTextResource((TextView) (lowerButton.findViewById(R.id.mi)), R.string.ls);
    }

    public final void bind(TradeSnapshot snapshot, Object event) {
        // Any event other than EVENT or PULSE clears both tick-colour backgrounds, so only those
        // two kinds keep the previous colours.
        if (!(event == LifecycleEvent.EVENT || event == LifecycleEvent.PULSE)) {
            lowerIcon.setBackgroundResource(0);
            upperIcon.setBackgroundResource(0);
        }

        // Runs on the first bind (null to an id) and on every instrument change; dropping quote
        // makes the branch below treat the next quote as new.
        if (!CopyUtils.equalsOrBothNull(selectedId, snapshot.instrumentId)) {
            quote = null;

            final CandleSet orders = snapshot.orders.get(snapshot.instrumentId);
            lowerIcon.setBackgroundResource(0);
            upperIcon.setBackgroundResource(0);

            selectedPriceText.setTag(orders.getSymbolId());
            selectedPriceText.setText(orders.getName());

            amountText.setTag(null);
            selectedIcon.setImageBitmap(orders.getIcon());
        }

        // Stored only after the comparison above, so the next bind compares against this
        // instrument.
        selectedId = snapshot.instrumentId;
        // Only TradeType.OPEN enables sellRow and shows openRow; any other type, including null,
        // disables and hides them.
        final boolean open = snapshot.tradeType == TradeType.OPEN;
        final BigDecimal amount = snapshot.amount;
        final SymbolInfo symbol = snapshot.marketData;

        sellRow.setEnabled(open);
        openRow.setVisibility(open ? View.VISIBLE : View.GONE);
        ViewUtils.setSpannedTextIfChanged(amountText, amount, new SpreadText(amount, symbol));

        final ChartQuote oldQuote = quote;
        // A null selectedId gives a null quote; otherwise the quote is looked up in
        // snapshot.quotes and is null when absent, so quotes must be non-null whenever an
        // instrument is selected.
        quote = selectedId == null ? null : snapshot.quotes.get(selectedId);
        // No quote: five texts are blanked through EmptyLabelSupplier and both icons lose their
        // colour.
        if (quote == null) {
            ViewUtils.setAllTextsIfChanged(null, EmptyLabelSupplier.INSTANCE, lowerValueText, upperValueText,
                    titleText, sellPriceText, buyPriceText);
            lowerIcon.setBackgroundResource(0);
            upperIcon.setBackgroundResource(0);
        } else if (oldQuote == null || oldQuote.id != quote.id) {
            final BigDecimal spread = quote.spread;
            final BigDecimal bid = quote.bid;
            final BigDecimal ask = quote.ask;
            final BigDecimal low = quote.low;
            final BigDecimal high = quote.high;

            // Mapping used here: spread to buyPriceText, bid to lowerValueText, ask to
            // upperValueText, low to titleText, high to sellPriceText.
            ViewUtils.setTextIfChanged(buyPriceText, spread, new PlainAmountText(spread));
            ViewUtils.setSpannedTextIfChanged(lowerValueText, bid, new SignedAmountText(this, bid));
            ViewUtils.setSpannedTextIfChanged(upperValueText, ask, new OrderPriceTextSupplier(this, ask));
            ViewUtils.setTextIfChanged(titleText, low, new DiffAmountText(this, low));
            ViewUtils.setTextIfChanged(sellPriceText, high, new RateAmountText(this, high));

            // With no previous quote, null is passed as the old price, so upColorRes gets nothing
            // to compare against.
            lowerIcon.setBackgroundResource(formatter.upColorRes(oldQuote == null
                    ? null
                    : oldQuote.bid, bid));
            upperIcon.setBackgroundResource(formatter.upColorRes(oldQuote == null
                    ? null
                    : oldQuote.ask, ask));
        }
    }

    // types -------------------------------------------------------------------------
    public interface OrderEntryListener {}
}
