/*
 * Two-button quote panel with a title, refreshed by repeated render calls with a QuoteState and
 * showing the selected instrument's bid, ask and spread. render keeps selectedId and the last
 * quote in fields, clears icon images on an instrument change, hides and blanks everything when
 * the selected quote is missing, and redraws only when a quote with a new id arrives. Button taps
 * pass a 600L debounce to BuySideCallback or SellSideCallback, which hand the side and the current
 * quote to listener. setSideEnabled switches the buttons per side.
 */
package app.chart.orderpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.ValueFormatter;
import app.chart.model.ChartQuote;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;
import app.util.core.CopyUtils;
import app.util.core.MapUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class QuoteButtonsView extends FrameLayout {

    /**
     * Passed to setAllImageResources together with a supplier that also returns 0.
     */
    private static final int ZERO = 0;

    public final ValueFormatter formatter = new ValueFormatter(1.5F, 33);

    public FrameLayout upperButton;
    public FrameLayout lowerButton;

    public TextView upperValueText;
    public TextView lowerValueText;
    public ImageView upperIcon;
    public ImageView lowerIcon;
    public TextView titleText;

    public volatile Short selectedId;
    public volatile ChartQuote quote;
    /**
     * Volatile like selectedId and quote, since the side callbacks read these fields after render
     * writes them.
     */
    public volatile SideClickListener listener;

    public QuoteButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public void initViews() {
        final Context context = getContext();
        inflate(context, R.layout.ej, this);

        titleText = findViewById(R.id.l6);

        upperButton = findViewById(R.id.mc);
        lowerButton = findViewById(R.id.mg);

        // Each button gets its own drawable in code here, on top of what the layout inflated.
        upperButton.setBackgroundResource(R.drawable.cw);
        lowerButton.setBackgroundResource(R.drawable.cx);

        upperValueText = upperButton.findViewById(R.id.mf);
        lowerValueText = lowerButton.findViewById(R.id.mj);

        lowerIcon = upperButton.findViewById(R.id.md);
        upperIcon = lowerButton.findViewById(R.id.mh);

        // Upper button maps to BUY and lower to SELL, the same mapping that setSideEnabled uses.
        upperButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new BuySideCallback(this)));
        lowerButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L,
                new SellSideCallback(this)));
    }

    public void render(QuoteState state, Object event) {
        // Events other than EVENT and PULSE reset both icon images.
        if (!(event == LifecycleEvent.EVENT || event == LifecycleEvent.PULSE)) {
            ViewUtils.setAllImageResources(ZERO, ZeroCountSupplier.INSTANCE, upperIcon, lowerIcon);
        }

        // On an instrument change the old quote is dropped so the next quote for the new id is
        // treated as new.
        if (!CopyUtils.equalsOrBothNull(selectedId, state.selectedId)) {
            quote = null;
            ViewUtils.setAllImageResources(ZERO, ZeroAmountSupplier.INSTANCE, upperIcon, lowerIcon);
        }

        selectedId = state.selectedId;

        final ChartQuote oldQuote = quote;
        // When nothing is selected or isEmptyMap reports the map empty, nothing below runs, so
        // texts, icons and quote keep their earlier state.
        if (selectedId != null && !MapUtils.isEmptyMap(state.quotes)) {
            quote = state.quotes.get(selectedId);
            // The selected id is missing from a non-empty map: tags are cleared, icons are zeroed
            // and made invisible, texts are blanked, and the null quote makes the next arrival
            // redraw.
            if (quote == null) {
                upperButton.setTag(null);
                lowerButton.setTag(null);
                ViewUtils.setAllImageResources(ZERO, ZeroValueSupplier.INSTANCE, upperIcon, lowerIcon);
                ViewUtils.setVisibilityAll(View.INVISIBLE, upperIcon, lowerIcon);
                ViewUtils.setAllTextsIfChanged(null, EmptyTextSupplier.INSTANCE, lowerValueText,
                        upperValueText, titleText);
            } else if (oldQuote == null || oldQuote.id != quote.id) {
                final BigDecimal spread = quote.spread;
                final BigDecimal bid = quote.bid;
                final BigDecimal ask = quote.ask;

                // Makes the icons visible again after the missing-quote branch may have set them
                // INVISIBLE.
                ViewUtils.setVisibilityAll(View.VISIBLE, upperIcon, lowerIcon);
                ViewUtils.setTextIfChanged(titleText, spread, new FormattedAmountSupplier(spread));
                // bid goes to lowerValueText via UpperPriceTextSupplier and ask to upperValueText
                // via LowerPriceTextSupplier.
                ViewUtils.setSpannedTextIfChanged(lowerValueText, bid, new UpperPriceTextSupplier(this, bid));
                ViewUtils.setSpannedTextIfChanged(upperValueText, ask, new LowerPriceTextSupplier(this, ask));
                // downColorRes compares the previous price with the new one, with null as the
                // previous price on the first quote.
                upperIcon.setBackgroundResource(formatter
                        .downColorRes(oldQuote == null ? null : oldQuote.bid, bid));
                lowerIcon.setBackgroundResource(formatter.downColorRes(oldQuote == null
                        ? null
                        : oldQuote.ask, ask));
            }
        }
    }

    /**
     * A null side applies to both buttons; a null button is skipped, and setEnabled is called only
     * when the state actually differs. For example, (Side.SELL, false) with both enabled disables
     * only the lower button.
     */
    public void setSideEnabled(Side side, boolean enable) {
        final boolean upperChanged = upperButton != null && upperButton.isEnabled() != enable;
        final boolean lowerChanged = lowerButton != null && lowerButton.isEnabled() != enable;
        if ((side == null || side == Side.BUY) && upperChanged) {
            upperButton.setEnabled(enable);
        }
        if ((side == null || side == Side.SELL) && lowerChanged) {
            lowerButton.setEnabled(enable);
        }
    }

    // types -------------------------------------------------------------------------
    public interface SideClickListener {

        /**
         * quote may be null when a button is tapped before a quote for the selected id has
         * arrived.
         */
        void onSideSelected(Side side, ChartQuote quote);

    }
}
