/*
 * Supplier that returns the text it was built with, unchanged, on every get().
 */
package app.sentiment.ui;

import app.chart.model2.Supplier;

public final class StringValue implements Supplier {
    public final String text;

    public StringValue(String text) {
        super();
        this.text = text;
    }

    @Override
    public Object get() {
        return text;
    }
}
