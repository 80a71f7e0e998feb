/*
 * A snapshot of an indicator query: period, priority, last update time and an optional set of
 * symbols.
 */
package app.indicator.series;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorPriority;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorQueryPeriod;

import app.session.model.SnapshotModel;

import java.util.HashSet;
import java.util.Set;

public class IndicatorState implements SnapshotModel {
    public IndicatorState() {
        super();
        updatedAt = System.currentTimeMillis();
        // New states default to low priority, the D2 period and the current time.
        priority = IndicatorPriority.LOW;
        period = IndicatorQueryPeriod.D2;
    }

    @Override
    public IndicatorState copy() {
        IndicatorState dst = new IndicatorState();
        dst.period = this.period;
        dst.priority = this.priority;
        dst.updatedAt = this.updatedAt;
        // The copy gets its own HashSet, so edits to either set don't affect the other; null stays
        // null.
        dst.symbols = this.symbols == null ? null : new HashSet<>(this.symbols);
        return dst;
    }

    public IndicatorQueryPeriod period;
    public IndicatorPriority priority;
    public long updatedAt;
    public Set<String> symbols = null;
}
