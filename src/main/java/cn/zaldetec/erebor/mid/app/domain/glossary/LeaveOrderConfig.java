/*
 * Wraps a public byte whose bit 0x02 marks stop and bit 0x04 marks limit, each read through its
 * own test method. There are no setters, so callers write value directly.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class LeaveOrderConfig implements Copyable, Serializable {

    private static final byte STOP_MASK = 0x02;
    private static final byte LIMIT_MASK = 0x04;

    public byte value;

    public LeaveOrderConfig() { super(); this.value = 0; }
    public LeaveOrderConfig(byte value) { super(); this.value = value; }

    @Override
    public Object copy() { return new LeaveOrderConfig(this.value); }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) return true;
        if (anObject == null || !(anObject instanceof LeaveOrderConfig)) return false;
        return this.value == ((LeaveOrderConfig) anObject).value;
    }

    @Override
    public int hashCode() { return this.value; }

    /**
     * The byte widens to int before the AND, so a negative value such as -2 (0xFE) still reports
     * both stop and limit as enabled.
     */
    public boolean isStopEnabled() { return (this.value & STOP_MASK) != 0; }
    public boolean isLimitEnabled() { return (this.value & LIMIT_MASK) != 0; }

    @Override
    public String toString() {
        return LeaveOrderConfig.class.getSimpleName() + "[" + "]";
    }
}
