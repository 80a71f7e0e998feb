/*
 * Shows a sentiment chart and a title row for the symbol picked in the presenter's model. The
 * constructor inflates the layout and looks up the chart, text and image views. Taps on the
 * subtitle, icon and arrow go through a debounced listener to SentimentChartBinder. refresh reads
 * the model and copies the symbol id, statement, row counts and maximum ratio into the chart's
 * public fields, then invalidates the chart. It then fills the title row from the matching candle
 * set, or clears it. Nothing happens until presenter is assigned and its view is attached.
 */
package app.sentiment.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import app.bulletin.BulletinModel;
import app.bulletin.heatmap.SentimentFragment;
import app.indicator.series.SymbolKeyState;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.PositionDetail;
import app.trade.snapshot.StatementGroup;
import app.ui.dialog.grid.GridDialog;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.core.CopyUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.lightfx.fx.R;

public class SentimentCardView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;

    public GridDialog chartLoader;
    public SentimentFragment presenter;

    public SentimentChartView2 chart;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView arrowView;

    public SentimentCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.d4, this);

        chart = findViewById(R.id.ec);
        titleView = findViewById(R.id.eg);
        subtitleView = findViewById(R.id.ef);
        iconView = findViewById(R.id.ee);
        arrowView = findViewById(R.id.ed);
        // One debounced listener instance, built with an interval of 600, is shared by the
        // subtitle, icon and arrow views.
        ViewUtils.setOnClickListeners(new ViewUtils.DebouncedClickListener(600, new SentimentChartBinder(this)), subtitleView, iconView, arrowView);
    }

    //===========//===========//===========//===========//
    // Presenter //
    //===========//===========//===========//===========//


    // 图表部分；标题部分
    public void refresh() {
        // With no presenter, or with a detached view, refresh leaves every view untouched, so it
        // can be called before a presenter is assigned.
        if (presenter == null || presenter.isViewDetached()) {
            return;
        }

        BulletinModel model = presenter.getModel();

        // 图表部分
        SentimentChartView2 chart = this.chart;
        // The sentiment fragment state is cast to SymbolKeyState, and its symbolId chooses which
        // statement the chart draws.
        SymbolKeyState state = (SymbolKeyState) model.getFragment(BulletinType.SENTIMENT);
        StatementGroup indicators = model.indicators;
        if (indicators != null) {
            // unitHeight is recomputed only when the selected symbol changes, so it stays fixed
            // across refreshes of the same symbol. The new id is stored in chart.sentimentId in
            // the same expression that looks it up.
            if (!CopyUtils.equalsNullSafe(chart.sentimentId, state.symbolId)) {
                AccountStatement selected = model.getIndicator(chart.sentimentId = state.symbolId);
                // Two thirds of count (the row count), rounded; 10 gives 7.
                chart.unitHeight = selected == null ? 0 : Math.round(selected.count * 2 / 3.0F);
            }
            // The statement itself is re-read on every refresh, even when the symbol is unchanged,
            // so the chart always gets the group's newest data.
            chart.statement = indicators.getStatement(chart.sentimentId);
            AccountStatement statement = indicators.getStatement(chart.sentimentId);
            // One sixth of count (the row count), rounded; 30 gives 5.
            chart.total = statement == null ? 0 : Math.round(statement.count * 1.0F / 6.0F);

            // 最大占比：未提供时取各档多空量的最大值除以总量
            Short sentimentId = chart.sentimentId;
            // A threshold supplied by the group takes precedence. Without one, the ratio falls
            // back to zero when there is no statement or when its long and short volumes sum to
            // zero. The chart draws no levels or bars unless currentValue passes its positivity
            // check.
            BigDecimal ratio = indicators.threshold;
            if (ratio == null) {
                AccountStatement current = indicators.getStatement(sentimentId);
                if (current == null) {
                    ratio = BigDecimal.ZERO;
                } else {
                    long sum = current.shortVolume + current.longVolume;
                    long max = 0L;
                    if (sum == 0L) {
                        ratio = BigDecimal.ZERO;
                    } else {
                        for (int i = 0, c = ListUtils.size(current.positions); i < c; i++) {
                            PositionDetail position = current.positions.get(i);
                            max = Math.max(max, Math.max(position.longVolume, position.shortVolume));
                        }
                        // Ratio of the largest single long or short volume to the summed volumes.
                        // For example, max 300 over a sum of 1200 gives 0.2500. Its scale of 4
                        // makes the chart's percent labels show 2 decimals.
                        ratio = BigDecimal.valueOf((float) max / sum).setScale(4, RoundingMode.HALF_UP);
                    }
                }
            }
            chart.currentValue = ratio;
            AccountStatement latest = indicators.getStatement(chart.sentimentId);
            // barMargin takes the statement's raw count, or 0 when there is no statement.
            chart.barMargin = latest == null ? 0 : (int) latest.count;
            // Invalidating after all the fields are set makes the next onDraw use one consistent
            // set of values.
            chart.invalidate();
        }

        // 标题部分
        AccountStatement tradeStatement = model.getIndicator(((SymbolKeyState) model.getFragment(BulletinType.SENTIMENT)).symbolId);
        Short orderId;
        CandleSet candleSet;
        // A missing statement or a null symbolId leaves no candle set, so the empty title is
        // shown.
        if (tradeStatement != null && (orderId = tradeStatement.symbolId) != null) {
            // The candle set is keyed by the statement's own symbolId, not by the fragment state's
            // id.
            candleSet = MapUtils.getOrNull(model.itemsByOrder, orderId);
        } else {
            candleSet = null;
        }

        if (candleSet != null) {
            long timestamp = model.indicators.timestamp;
            // The candle set is passed as the change key, with a supplier for its name.
            ViewUtils.setTextIfChanged(subtitleView, candleSet, () -> candleSet.getName());
            ViewUtils.setImageBitmapIfChanged(iconView, candleSet, candleSet.getIcon());
            ViewUtils.setTextIfChanged(titleView, timestamp, new TimestampText(this, timestamp));
            ViewUtils.setVisibilityAll(View.VISIBLE, arrowView, iconView);
        } else {
            // Without a candle set, both texts are set to EmptyText. The arrow and icon become
            // INVISIBLE, so they keep their layout space and the row does not shift.
            ViewUtils.setAllTextsIfChanged(null, EmptyText.INSTANCE, titleView, subtitleView);
            ViewUtils.setVisibilityAll(View.INVISIBLE, arrowView, iconView);
        }
    }
}
