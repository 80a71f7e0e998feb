/*
 * Opens a grid picker of instruments when the sentiment chart anchor is tapped. accept() returns
 * early unless the presenter exists, its view is attached, and it is refreshable and in an active
 * session. Each AccountStatement in the model's indicator group becomes an entry named and iconed
 * from its matching CandleSet. The entry for the current sentiment symbol is preselected, and a
 * pick is passed to ItemSelectListener.
 */
package app.sentiment.ui;

import android.view.View;

import app.bulletin.BulletinModel;
import app.chart.model2.ValueVisitor;
import app.indicator.series.SymbolKeyState;
import app.mobile.settings.CandleSet;
import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.StatementGroup;
import app.ui.dialog.grid.GridPickerDialog;
import app.util.core.CopyUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import java.util.Map;

public final class SentimentChartBinder implements ValueVisitor {
    public final SentimentCardView host;

    public SentimentChartBinder(SentimentCardView host) {
        super();
        this.host = host;
    }

    @Override
    public void accept(Object value) {
        View anchor = (View) value;
        if (host.presenter == null || host.presenter.isViewDetached() || !host.presenter.isRefreshable() || !host.presenter.isSessionActive())
            return;

        if (host.chartLoader == null) {
            int flags = GridPickerDialog.DEFAULT_FLAGS;

            // Built on first use and kept on the host, so later taps reuse the same dialog and
            // fragment manager.
            host.chartLoader = new GridPickerDialog.GridPickerBuilder().build();
            host.chartLoader.fragmentManager = host.presenter.getFragmentManager();
        }

        BulletinModel data = (BulletinModel) host.presenter.getModel();
        SymbolKeyState sentiment = (SymbolKeyState) data.getFragment(BulletinType.SENTIMENT);
        Map<Short, CandleSet> items = data.itemsByOrder;
        StatementGroup sentimentItems = data.indicators;

        PageSet entries = new PageSet();
        if (sentimentItems != null) {
            entries.selectedIndex = 0;

            // i counts only added entries, so a skipped statement doesn't shift the selection; if
            // the first statement has no CandleSet and the second matches the current symbol,
            // selectedIndex is 0.
            int i = 0;
            for (AccountStatement en : sentimentItems.statementsByKey.values()) {
                CandleSet instrument = items.get(en.symbolId);
                if (instrument == null)
                    continue;

                BitmapEntry entry = new BitmapEntry(instrument.getName(), instrument.getIcon(), en);
                entries.entries.add(entry);

                if (CopyUtils.equalsOrBothNull(sentiment.symbolId, instrument.getSymbolId()))
                    entries.selectedIndex = i;

                ++i;
            }
        }

        // With no instrument found for any statement, the picker is not shown at all.
        if (!(entries.entries == null || entries.entries.isEmpty()))
            host.chartLoader.showGrid(entries, new ItemSelectListener(host, sentiment));
    }
}
