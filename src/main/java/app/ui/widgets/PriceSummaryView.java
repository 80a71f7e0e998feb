/*
 * Compound layout that shows a price breakdown in five text views, each set to "---" when the view
 * is built. It also owns the CurrencyFormatter and the label that the currency and amount
 * suppliers read through their owner reference.
 */
package app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.amount.CurrencyFormatter;

import app.util.text.Strings;

import jp.lightfx.fx.R;

public class PriceSummaryView extends RelativeLayout {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }
    /**
     * One formatter per view. The currency suppliers reach it through their owner field and
     * require it to be non-null.
     */
    public final CurrencyFormatter formatter = new CurrencyFormatter();
    public String label;
    public TextView amountView;
    public TextView codeView;
    public TextView nameView;
    public TextView taxView;
    public TextView totalView;


    public PriceSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Runs once here; calling bindViews again would inflate the layout into this view a second
        // time.
        bindViews();
    }

    public void bindViews() {
        RelativeLayout.inflate(getContext(), R.layout.di, this);

        this.nameView = (TextView) findViewById(R.id.fy);
        this.amountView = (TextView) findViewById(R.id.fs);
        this.taxView = (TextView) findViewById(R.id.fw);
        this.totalView = (TextView) findViewById(R.id.fu);
        this.codeView = (TextView) findViewById(R.id.fq);
        // The leading space keeps the label apart from the number when AmountWithNoteSupplier
        // appends it.
        this.label = Strings.builder(" ").append(getResources().getString(R.string.es)).toString();

        this.codeView.setText("---");
        this.nameView.setText("---");
        this.amountView.setText("---");
        this.taxView.setText("---");
        this.totalView.setText("---");

    }
}
