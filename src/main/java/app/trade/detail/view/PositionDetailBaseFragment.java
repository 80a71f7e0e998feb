/*
 * Fills a list of label/value rows for one execution of a position. markStarted runs once the
 * subclass has bound recyclerView. It attaches a vertical layout, a divider and a fresh
 * LabelAdapter, then writes each cell from the PositionRow in model. The execution supplies ids,
 * prices, times and profit figures, the instrument data supplies scale and name, and the symbol
 * info drives pips formatting. Plain text goes through the shared setSpanned call, while money,
 * pips, side and volume cells set their content directly.
 */
package app.trade.detail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.PipsFormatter;
import app.bulletin.task.BaseFragment;
import app.cache.company.model.SymbolInfo;
import app.ids.calc.OrderPricing;
import app.mobile.settings.CandleSet;
import app.recycler.decoration.DividerDecoration;
import app.trade.snapshot.Execution;
import app.trade.view.LabelAdapter;
import app.trade.view.LabelCell;
import app.trade.view.PositionRow;
import app.util.core.BigDecimalUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import jp.lightfx.fx.R;

import java.math.BigDecimal;

public class PositionDetailBaseFragment extends BaseFragment {

    /**
     * Row whose execution is shown; when it is null, markStarted installs the adapter but writes
     * no values and skips the refresh.
     */
    public PositionRow model;

    public LabelAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void markStarted() {
        super.markStarted();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity));
        recyclerView.setAdapter(adapter = new LabelAdapter(this));
        PositionRow row = model;
        if (row != null) {
            SymbolInfo symbolInfo = row.statusInfo;
            CandleSet candleSet = row.instrument;
            Execution execution = row.detail;
            // Cases that break share the setSpanned call after the switch, while cases that
            // continue have already set the cell themselves. Unlisted labels stay as the adapter
            // built them.
            for (LabelCell cell : adapter.items) {
                String text;
                switch (cell.labelRes) {
                    case R.string.s0:
                        text = String.valueOf(execution.id);
                        break;
                    case R.string.s1: {
                        TwoKeyCache<BigDecimal, BigDecimal, Integer> cache = OrderPricing.scaleCache;
                        BigDecimal pips = null;
                        // only closing trades show the signed move from the open price
                        if (execution.tradeType == TradeType.CLOSE) {
                            // For example, executePrice 110.25 and openPrice 110.00 give a
                            // difference of 0.25, which is then signed using the flipped side of
                            // this execution. For any other trade type pips stays null, and the
                            // formatter receives the "---" fallback.
                            pips = execution.side.flip().sign(execution.executePrice.subtract(execution.openPrice));
                        }
                        cell.spanned = PipsFormatter.PIPS.formatPipsSpanned(pips, symbolInfo, "---");
                        continue;
                    }
                    case R.string.s2:
                        text = adapter.priceFormatter.formatScaled(execution.executePrice, candleSet.getScale(), "---");
                        break;
                    case R.string.s3: {
                        CurrencyFormatter formatter = adapter.amountFormatter;
                        TwoKeyCache<BigDecimal, BigDecimal, Integer> cache = OrderPricing.scaleCache;
                        BigDecimal total = execution == null ? null
                                : BigDecimalUtils.sum(execution.spotPl, execution.swapPl, execution.commission);
                        CurrencyCode currency = execution.depositCurrency;
                        // currency.name() is passed as displayName's fallback here in place of the
                        // usual "---".
                        cell.spanned = formatter.formatCurrencySpanned(total, currency, Formatters.displayName(currency, currency.name()), "---");
                        continue;
                    }
                    case R.string.s4:
                        cell.setSpanned(Formatters.displayName(execution.side, "---"));
                        // Side rows also take a colour from the adapter, which is why this case
                        // skips the shared setSpanned.
                        cell.color = adapter.sideColor(execution.side);
                        continue;
                    case R.string.s5: {
                        CurrencyFormatter formatter = adapter.amountFormatter;
                        CurrencyCode currency = execution.depositCurrency;
                        cell.spanned = formatter.formatCurrencySpanned(execution.spotPl, currency, Formatters.displayName(currency, currency.name()), "---");
                        continue;
                    }
                    case R.string.s6: {
                        CurrencyFormatter formatter = adapter.amountFormatter;
                        CurrencyCode currency = execution.depositCurrency;
                        cell.spanned = formatter.formatCurrencySpanned(execution.swapPl, currency, Formatters.displayName(currency, currency.name()), "---");
                        continue;
                    }
                    case R.string.s7:
                        text = Formatters.toStringOr(candleSet.getName(), "---");
                        break;
                    case R.string.s8:
                        text = Formatters.formatDate(execution.executeTime, "yyyy/MM/dd HH:mm:ss", "---");
                        break;
                    case R.string.s9:
                        text = Formatters.displayName(execution.tradeType, "---");
                        break;
                    case R.string.s_:
                        // Volume is formatted against the instrument data by the adapter's
                        // quantity formatter.
                        cell.spanned = adapter.quantityFormatter.spannedRatio(execution.executeVolume, candleSet, "---");
                        continue;
                    default:
                        continue;
                }
                cell.setSpanned(text);
            }
            // A single refresh once all cells are written.
            adapter.notifyDataSetChanged();
        }
    }
}
