package app.bulletin.ui;

import app.chart.model2.Supplier;

public final class EntrySupplier implements Supplier {
    public final RowModel row;

    public EntrySupplier(
        RowModel row
    ) {
        this.row = row;
    }

    @Override
    public final Object get() {
        // Read on each call, so it follows later changes to the row's iconId.
        return row.iconId;
    }
}
