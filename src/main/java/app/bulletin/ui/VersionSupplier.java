package app.bulletin.ui;

import android.content.res.Resources;

import app.chart.model2.Supplier;

public final class VersionSupplier implements Supplier {
    public final Resources resources;
    public final RowModel  row;

    public VersionSupplier(
        Resources resources,
        RowModel  row
    ) {
        this.resources = resources;
        this.row = row;
    }

    @Override
    public final Object get() {
        // Formats the string resource whose id is row.textId with the fixed argument.
        return resources.getString(
            row.textId,
            "1.2.16"
        );
    }
}
