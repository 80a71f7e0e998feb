/*
 * Supplies the timestamp fixed at construction, formatted by Formatters.formatIdOr with the
 * pattern "yyyy/MM/dd HH:mm" and "---" passed as the alternative text.
 */
package app.sentiment.ui;

import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class TimestampText implements Supplier {
    public final SentimentCardView source;
    public final long timestamp;

    public TimestampText(SentimentCardView source, long timestamp) {
        super();
        this.source = source;
        this.timestamp = timestamp;
    }

    @Override
    public Object get() {
        return Formatters.formatIdOr(timestamp, "yyyy/MM/dd HH:mm", "---");
    }
}
