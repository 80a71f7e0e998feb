/*
 * Shows the detail for one currency at one point of a bulletin model: flag, area name, code, the
 * value rounded to the currency's scale, a timestamp, a colour cue and a chart. showDetails stores
 * the model, currency and index and shows the dialog only if it is not showing and the model's
 * default quote has prices; loadData returns the model for the restore step, then onRestored reads
 * it to fill the views. onDismiss clears model and currency.
 */
package app.indicator.currencypicker;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.amount.Formatters;
import app.bulletin.BulletinModel;
import app.cache.company.model.PriceBook;
import app.cache.company.model.Quotes;
import app.mobile.settings.TextAnnotation;
import app.sentiment.ui.SentimentChartView;
import app.strings.StringLookup;
import app.ui.dialog.FragmentDialog;
import app.util.core.ListUtils;
import app.util.core.StringUtils;

import jp.lightfx.fx.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class IndicatorDialogBase extends FragmentDialog {
    public static final String TAG = IndicatorDialogBase.class.getSimpleName();

    // views
    public TextView dateView, codeView, nameView, amountView, labelView;
    public View colorView;
    public ImageView iconView, flagView;
    public SentimentChartView chartView;

    public String datePattern = "yyyy/MM/dd HH:mm";

    /**
     * Used as an index: it picks the value from the code's list, the timestamp through millisBack
     * and the point given to the chart.
     */
    public int decimalPlaces;
    public TextAnnotation currencyInfo;
    public BulletinModel data;

    @Override public Object loadData() {
        return data;
    }

    @SuppressLint("SetTextI18n")
    @Override public void onRestored() {
        Resources res = getResources();
        int scale = currencyInfo.getScale();
        String area = currencyInfo.getArea(), code = currencyInfo.getText();
        List values = data.valuesFor(code);
        // If getOrNull yields null the value falls back to zero below, so amount and colour still
        // show.
        BigDecimal value = (BigDecimal)ListUtils.getOrNull(values, decimalPlaces);

        // A result of 0 is treated below as no map image, which also leaves the icon background at
        // 0.
        int mapResId = StringLookup.indexOf(StringUtils.concat("map_", code.toLowerCase()));
        if (value == null)
            value = BigDecimal.ZERO;
        int color = res.getColor(data.colorFor(value));

        flagView.setImageResource(StringLookup.indexOf(
            StringUtils.concat("currency_", code.toLowerCase())
        ));
        nameView.setText(area);
        codeView.setText(code);
        // Rounded half-up to the currency scale, for example 1.23456 with scale 3 shows 1.235.
        amountView.setText(value.setScale(scale, RoundingMode.HALF_UP).toString());
        labelView.setText(R.string.db);
        dateView.setText(Formatters.formatIdOr(
            data.millisBack(decimalPlaces), datePattern, ""
        ));
        chartView.showAxis = true;
        chartView.setData(data, code, decimalPlaces);

        iconView.setImageResource(mapResId);
        iconView.setBackgroundColor(mapResId == 0 ? 0 : color);
        // mutate keeps this tint from being shared with other users of the same background
        // drawable.
        colorView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void showDetails(BulletinModel data, TextAnnotation currencyInfo, int decimalPlaces) {
        if (super.showing) // already showing
            return;

        PriceBook chart = data.chart;
        // The dialog opens only when the default quote has at least one price; otherwise the call
        // returns without storing anything.
        Quotes quotes = chart == null ? null : chart.pickDefaultQuote(chart.quotesBySymbol);
        int total = quotes == null ? 0 : ListUtils.size(quotes.prices);
        if (total == 0) // no quotes
            return;
        this.data = data;
        this.currencyInfo = currencyInfo;
        this.decimalPlaces = decimalPlaces;

        showWithTag(TAG);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // decimalPlaces is left as is; the next showDetails overwrites it.
        data = null;
        currencyInfo = null;
    }
}
