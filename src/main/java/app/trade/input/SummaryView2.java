/*
 * Order panel view that shows a price row, a buy block and a sell block of three rows each, two
 * clickable quote panels and a quantity stepper. The constructor inflates the layout, caches the
 * child views, sets the row captions and stripe colors, and wires the stepper adjuster and
 * debounced click listeners. bind() is called repeatedly with a SummaryInput and an event. It
 * resets state when the product changes and configures the stepper on CREATE. It then refreshes
 * the price, the bid and ask panels from the current quote, and the per-side rows from
 * SideSummary.build. lastProductId and currentBook carry over between bind calls.
 */
package app.trade.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.amount.CurrencyFormatter;
import app.amount.LotAmountFormatter;
import app.amount.ValueFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.ids.calc.OrderPricing;
import app.margin.calc.TradingEvaluator;
import app.mobile.settings.OrderSettings;
import app.res.strings.AttrArrayIds;
import app.state.LifecycleEvent;
import app.trade.snapshot.AccountSnapshot;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import app.util.core.CopyUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

public class SummaryView2 extends LinearLayout {
    public static final int FLAG = 0;

    public interface Callback {
    }

    /**
     * Per-view formatters that the label suppliers reach through their summary field: ProfitLabel
     * uses priceFormatter, SeparatorLabel uses quantityFormatter, and downColorRes below also
     * comes from quantityFormatter.
     */
    public final ValueFormatter quantityFormatter = new ValueFormatter();
    public final CurrencyFormatter priceFormatter = new CurrencyFormatter();
    public final LotAmountFormatter amountFormatter = new LotAmountFormatter();

    /**
     * outer holds the buy rows and outerB the sell rows; both contain children with the same ids.
     */
    public LinearLayout outer;
    public LinearLayout outerB;
    public LinearLayout row1;
    public LinearLayout row2;
    public LinearLayout row3;

    public LinearLayout row1b;
    public LinearLayout row2b;
    public LinearLayout row3b;

    public LinearLayout row4;
    public FrameLayout buttons;
    public FrameLayout buttons2;
    public NumberStepper numberStepper;

    public TextView row4Text;
    public TextView row1Text;
    public TextView row2Text;
    public TextView row1bText;
    public TextView row3Text;
    public TextView row3bText;
    public TextView row2bText;

    /**
     * buttons2 holds buttons2Icon and buttonsText (the bid), and buttons holds buttonsIcon and
     * sellSpan (the ask), so these names do not follow their containers.
     */
    public ImageView buttons2Icon;
    public TextView sellSpan;

    public TextView buttonsText;
    public ImageView buttonsIcon;

    public SummaryView2(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
        // Inflates into this view, so every lookup below must come after this call.
        inflate(getContext(), R.layout.gz, this);

        outer = findViewById(R.id.ww);
        outerB = findViewById(R.id.wx);
        row4 = findViewById(R.id.x0);
        buttons = findViewById(R.id.wy);
        buttons2 = findViewById(R.id.wz);
        numberStepper = findViewById(R.id.x1);

        // Rows are found inside outer or outerB because both use the ids wt, wu and wv; a lookup
        // on this view would return only the first match.
        row1 = outer.findViewById(R.id.wt);
        row1b = outerB.findViewById(R.id.wt);
        row2 = outer.findViewById(R.id.wu);
        row2b = outerB.findViewById(R.id.wu);
        row3 = outer.findViewById(R.id.wv);
        row3b = outerB.findViewById(R.id.wv);
        // Each row's value text is its ji child; its caption is the jh child set below.
        row4Text = row4.findViewById(R.id.ji);
        row1Text = row1.findViewById(R.id.ji);
        row2Text = row2.findViewById(R.id.ji);
        row1bText = row1b.findViewById(R.id.ji);
        row3Text = row3.findViewById(R.id.ji);
        row3bText = row3b.findViewById(R.id.ji);
        row2bText = row2b.findViewById(R.id.ji);
        sellSpan = buttons.findViewById(R.id.ml);

        buttons2Icon = buttons2.findViewById(R.id.mk);
        buttonsText = buttons2.findViewById(R.id.ml);
        buttonsIcon = buttons.findViewById(R.id.mk);

        ViewUtils.findAndSetTextResource(row4, R.id.jh, R.string.m8);
        ViewUtils.findAndSetTextResource(row1, R.id.jh, R.string.wk);
        ViewUtils.findAndSetTextResource(row1b, R.id.jh, R.string.wk);
        ViewUtils.findAndSetTextResource(row2, R.id.jh, R.string.wm);
        ViewUtils.findAndSetTextResource(row2b, R.id.jh, R.string.wm);
        ViewUtils.findAndSetTextResource(row3, R.id.jh, R.string.wn);
        ViewUtils.findAndSetTextResource(row3b, R.id.jh, R.string.wn);
        ViewUtils.findAndSetTextResource(buttons2, R.id.mm, R.string.lq);
        ViewUtils.findAndSetTextResource(buttons, R.id.mm, R.string.lp);

        // Index 0 colors rows 1 and 3 and index 1 colors row 2 in both blocks, falling back to
        // dark gray and gray. The array is recycled once both colors are read, as TypedArray
        // requires.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, AttrArrayIds.iconAttrIds);
        int color1 = arr.getColor(0, Color.DKGRAY);
        int color2 = arr.getColor(1, Color.GRAY);
        arr.recycle();
        row1.setBackgroundColor(color1);
        row2.setBackgroundColor(color2);
        row3.setBackgroundColor(color1);
        row1b.setBackgroundColor(color1);
        row2b.setBackgroundColor(color2);
        row3b.setBackgroundColor(color1);
        buttons.setBackgroundResource(R.drawable.cw);
        buttons2.setBackgroundResource(R.drawable.cx);

        numberStepper.setEnabled(true);
        // Stepper adjustments go through RateCalculatorAdapter, which delegates to OrderPricing
        // rounding helpers.
        numberStepper.adjuster = new RateCalculatorAdapter(this);

        // Clicks pass through a 600 ms ViewUtils.DebouncedClickListener: buttons gets
        // BuyClickListener and buttons2 gets SellClickListener.
        buttons.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new BuyClickListener(this)));
        buttons2.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SellClickListener(this)));
    }

    /**
     * Does nothing when the input, its contract or its quote is null. input.book must be non-null
     * because the quote lookup dereferences it; a null position only empties the side rows.
     */
    public void bind(SummaryInput view, Object event) {
        if (view == null) {
            return;
        }
        SymbolInfo info = view.contract;
        if (info == null) {
            return;
        }
        OrderSettings settings = view.quote;
        if (settings == null) {
            return;
        }
        // Product changed: drop the previous quote and cached texts
        if (!CopyUtils.equalsOrBothNull(lastProductId, info.symbolId)) {
            // With currentBook null, prevBook below is also null, so both panel icons are
            // recomputed for the new product instead of being compared with the old product's
            // prices.
            currentBook = null;
            row4Text.setTag(null);
            buttons2Icon.setBackgroundResource(0);
            buttonsIcon.setBackgroundResource(0);
            ViewUtils.clearTags(null, row1Text, row3Text, row1bText, row3bText);
        }
        // Stored after the comparison so the next call can detect the next change. It is unboxed
        // to short for SideSummary.build, so symbolId must be non-null.
        lastProductId = info.symbolId;

        // On CREATE the stepper is set up from the contract first, so the saved volume is rounded
        // using numberStepper.step as it stands after fillOrderView.
        if (event == LifecycleEvent.CREATE) {
            OrderPricing.fillOrderView(numberStepper, info, null, null);
            buttons2Icon.setBackgroundResource(0);
            buttonsIcon.setBackgroundResource(0);
            numberStepper.setValue(OrderPricing.roundDownTo(settings.getVolume(), numberStepper.step));
        }

        BigDecimal price = view.price;
        // The price is passed as the change key together with a SignedPriceLabel that formats it.
        ViewUtils.setSpannedTextIfChanged(row4Text, price,
                new SignedPriceLabel(price, info));

        // The previous quote is kept before being replaced, so the icon step can compare the old
        // and new bid and ask.
        ChartQuote prevBook = currentBook;
        TradingEvaluator.Context2 accountSnapshot = view.book;
        currentBook = accountSnapshot.getQuoteSpec(lastProductId);
        if (currentBook == null) {
            // With no quote, both panels are disabled, their texts are set to EmptyLabel under the
            // DEFAULT_AMOUNT key, and their icons are cleared.
            setButtonsEnabled(null, false);
            ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT,
                    EmptyLabel.panel, buttonsText, sellSpan);
            buttons2Icon.setBackgroundResource(0);
            buttonsIcon.setBackgroundResource(0);
        } else {
            setButtonsEnabled(null, true);

            BigDecimal bid = currentBook.bid;
            BigDecimal ask = currentBook.ask;

            // buttonsText sits in buttons2 and shows the bid. sellSpan sits in buttons and shows
            // the ask through SeparatorLabel, which reads currentBook when formatting and so
            // relies on it being non-null here.
            ViewUtils.setTextIfChanged(buttonsText,
                    bid, new AmountTextSupplier(this, bid));
            ViewUtils.setTextIfChanged(sellSpan,
                    ask, new SeparatorLabel(this, ask));

            // Icons change only for a first quote or a quote with a different id; repeated binds
            // with the same quote id keep them. Each icon compares one price, the bid for
            // buttons2Icon and the ask for buttonsIcon, with null as the previous value on a first
            // quote.
            if (prevBook == null || prevBook.id != currentBook.id) {
                buttons2Icon.setBackgroundResource(quantityFormatter.downColorRes(prevBook == null ? null : prevBook.bid, bid));
                buttonsIcon.setBackgroundResource(quantityFormatter.downColorRes(prevBook == null ? null : prevBook.ask, ask));
            }
        }

        AccountSnapshot position = view.position;
        int scale = info.scale.intValue();
        // Built from the callback's formulas quote rather than currentBook, so the side rows and
        // the quote panels can differ in whether a quote was found.
        SideSummary stored = SideSummary.build(lastProductId, position, accountSnapshot);

        Side buySide = Side.BUY;
        BigDecimal buyQuantity = stored.quantityOf(buySide);
        // A null or zero buy quantity shows placeholders in all three buy rows. Otherwise row 1
        // shows the quantity, row 2 the average open price at the contract scale, and row 3 the
        // summed cached amount.
        if (BigDecimalUtils.isNullOrZero(buyQuantity)) {
            ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT,
                    PlaceholderTextSupplier.INSTANCE, row1Text, row2Text, row3Text);
        } else {
            BigDecimal quantity = buyQuantity;
            BigDecimal buyAveragePrice = stored.averagePriceOf(buySide);
            BigDecimal price1 = buyAveragePrice;
            BigDecimal buyAmount = stored.amountOf(buySide);
            BigDecimal amount = buyAmount;

            ViewUtils.setTextIfChanged(row1Text,
                    quantity, new ValueTextSupplier(this, quantity, info));
            ViewUtils.setTextIfChanged(row2Text,
                    price1, new FormattedValueSupplier(this, price1, scale));
            ViewUtils.setSpannedTextIfChanged(row3Text,
                    amount, new PriceTextSupplier(this, buyAmount, stored));
        }

        Side sellSide = Side.SELL;
        BigDecimal sellQuantity = stored.quantityOf(sellSide);
        // The sell rows follow the same rule with their own placeholder, and row 3 is formatted in
        // the account currency through ProfitLabel.
        if (BigDecimalUtils.isNullOrZero(sellQuantity)) {
            ViewUtils.setAllTextsIfChanged(ViewUtils.DEFAULT_AMOUNT,
                    DashTextSupplier.INSTANCE, row1bText, row2bText, row3bText);
        } else {
            BigDecimal quantity3 = sellQuantity;
            BigDecimal sellAveragePrice = stored.averagePriceOf(sellSide);
            BigDecimal price3 = sellAveragePrice;
            BigDecimal sellAmount = stored.amountOf(sellSide);
            BigDecimal amount3 = sellAmount;

            ViewUtils.setTextIfChanged(row1bText,
                    quantity3, new SizeTextSupplier(this, quantity3, info));
            ViewUtils.setTextIfChanged(row2bText,
                    price3, new TickTextSupplier(this, price3, scale));
            ViewUtils.setSpannedTextIfChanged(row3bText,
                    amount3, new ProfitLabel(this, amount3, stored));
        }
    }

    /**
     * Enables or disables both panels together, calling setEnabled only when the state differs; a
     * null panel is skipped.
     */
    public void setButtonsEnabled(Side side, boolean enabled) {
        if (buttons != null && (buttons.isEnabled() != enabled)) {
            buttons.setEnabled(enabled);
        }
        if (buttons2 != null && (buttons2.isEnabled() != enabled)) {
            buttons2.setEnabled(enabled);
        }
    }

    /**
     * Null before the first bind, so the first bind with a non-null product id counts as a change.
     */
    public volatile Short lastProductId;

    /**
     * Quote for lastProductId from the last bind, or null; SeparatorLabel.get reads it later.
     */
    public volatile ChartQuote currentBook;
    public volatile Callback callback;
}
