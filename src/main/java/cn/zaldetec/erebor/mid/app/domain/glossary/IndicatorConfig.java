/*
 * Records which IndicatorPriority levels are switched on, as bits of one int set through each
 * priority's mask. setEnabled ORs the mask in or clears it, and isEnabled tests it. equals,
 * hashCode and copy work on the whole int.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class IndicatorConfig implements Copyable<IndicatorConfig>, Serializable {

    private int value;

    public IndicatorConfig() {
        super();
        this.value = 0;
    }

    public IndicatorConfig(int value) {
        super();
        this.value = value;
    }

    @Override
    public IndicatorConfig copy() {
        return new IndicatorConfig(this.value);
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject == null) {
            return false;
        }
        if (!(anObject instanceof IndicatorConfig)) {
            return false;
        }
        IndicatorConfig aIndicatorConfig = (IndicatorConfig) anObject;
        return this.value == aIndicatorConfig.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    /**
     * Example with the masks 0x0001, 0x0010 and 0x0100: enabling LOW and HIGH from 0 gives 0x0101,
     * where MEDIUM tests 0x0101 & 0x0010 = 0 and reads false.
     */
    public boolean isEnabled(IndicatorPriority indicatorPriority) {
        return (this.value & (indicatorPriority.getMask())) != 0;
    }

    public void setEnabled(IndicatorPriority indicatorPriority, boolean enabled) {
        if (enabled) {
            this.value = this.value | (indicatorPriority.getMask());
        } else {
            // Clearing LOW from 0x0101 leaves 0x0100, and bits that no mask covers are kept.
            this.value = this.value & (~ (indicatorPriority.getMask()));
        }
    }

    @Override
    public String toString() {
        // Prints the levels in the order LOW, HIGH, MEDIUM, not in order of rank.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("[");
        sb.append("LOW=").append(isEnabled(IndicatorPriority.LOW)).append(", ");
        sb.append("HIGH=").append(isEnabled(IndicatorPriority.HIGH)).append(", ");
        sb.append("MEDIUM=").append(isEnabled(IndicatorPriority.MEDIUM));
        return sb.append("]").toString();
    }
}
