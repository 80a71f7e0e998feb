/*
 * Holds a public byte that is compared and hashed by value. No bits are interpreted here, and
 * toString shows only the class name with empty brackets.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public class MarginStatus implements Copyable, Serializable {

    public byte value;

    public MarginStatus() { super(); this.value = 0; }
    public MarginStatus(byte value) { super(); this.value = value; }

    @Override
    public Object copy() {
        return new MarginStatus(value);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other == null) return false;
        if (!(other instanceof MarginStatus)) return false;
        return value == ((MarginStatus)other).value;
    }

    /**
     * A byte widens with sign extension, so a value of -1 hashes to -1, not 255.
     */
    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }
}
