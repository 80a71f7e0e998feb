/*
 * A snapshot of one optional symbol id; copy keeps the same Short reference.
 */
package app.indicator.series;

import app.session.model.SnapshotModel;

public class SymbolKeyState implements SnapshotModel {

    @Override
    public SymbolKeyState copy() {
        SymbolKeyState dst = new SymbolKeyState();
        dst.symbolId = this.symbolId;
        return dst;
    }

    public Short symbolId;
}
