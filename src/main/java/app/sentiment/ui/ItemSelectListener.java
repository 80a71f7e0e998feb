/*
 * Handles a pick in the instrument grid dialog by reading the symbol id from the chosen entry's
 * AccountStatement tag. It asks the card view's presenter to load sentiments for that symbol only
 * when it differs from the symbol the current sentiment state holds. A null entry is ignored.
 */
package app.sentiment.ui;

import app.indicator.series.SymbolKeyState;
import app.pagecache.model.BitmapEntry;
import app.trade.snapshot.AccountStatement;
import app.ui.dialog.grid.GridDialog;
import app.util.core.CopyUtils;

public final class ItemSelectListener implements GridDialog.ItemSelectListener {
    public final SentimentCardView view;
    public final SymbolKeyState sentiment;

    public ItemSelectListener(SentimentCardView view, SymbolKeyState sentiment) {
        super();
        this.view = view;
        this.sentiment = sentiment;
    }

    @Override
    public void onItemSelected(int position, BitmapEntry entry) {
        if (entry != null) {
            // entry.tag must be an AccountStatement, as the binder builds it; any other type
            // throws ClassCastException.
            short symbolId = ((AccountStatement) entry.tag).symbolId;
            if (!CopyUtils.equalsOrBothNull(sentiment.symbolId, symbolId)) {
                view.presenter.loadSentiments(symbolId, false);
            }
        }
    }
}
