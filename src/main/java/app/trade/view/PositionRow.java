/*
 * Holds one position list row: the Execution shown, plus the instrument that PositionAdapter reads
 * for the name, icon and scale. The instrument must be set before binding.
 */
package app.trade.view;

import app.cache.company.model.SymbolInfo;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.Execution;

import java.io.Serializable;

public class PositionRow implements Serializable {

    public SymbolInfo statusInfo;
    public CandleSet instrument;
    public Execution detail;

    public PositionRow() {

    }

    public PositionRow(Execution detail) {
        this.detail = detail;
    }
}
