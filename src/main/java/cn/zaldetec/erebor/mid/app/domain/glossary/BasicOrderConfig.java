/*
 * Mutable, serializable holder for a one-byte flag set. isMarketEnabled reads bit 0 and
 * isInstantEnabled reads bit 1; equality, hash and copy depend on the byte alone.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;
import app.util.text.Strings;

import java.io.Serializable;

public final class BasicOrderConfig implements Copyable, Serializable {

    /**
     * bitmap: bit 0 market, bit 1 instant.
     */
    public byte value = 0;

    public boolean isInstantEnabled() {
        // Tests bit 1. For example, value 2 or 3 gives true, and value 1 gives false.
        return (value & (1 << 1)) != 0;
    }

    public boolean isMarketEnabled() {
        // Tests bit 0. For example, value 1 or 3 gives true, and value 2 gives false.
        return (value & (1 << 0)) != 0;
    }

    /** @see Object#hashCode() */
    @Override public int hashCode() {
        // The byte widens with sign extension, so a stored value of -1 hashes to -1.
        return value;
    }

    /** @see Copyable#copy() */
    @Override public Object copy() {
        // The byte is copied into a new instance, so later changes to the copy do not reach this
        // object.
        return new BasicOrderConfig(value);
    }

    public BasicOrderConfig() {
    }

    public BasicOrderConfig(byte value) {
        this.value = value;
    }

    /** @see Object#toString() */
    @Override public String toString() {
        // The output shows the class name and empty brackets; the flag byte is not included.
        return Strings.concat3(this.getClass().getSimpleName(), "[", "]");
    }

    /** @see Object#equals(Object) */
    @Override public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (!(that instanceof BasicOrderConfig))
            return false;
        final BasicOrderConfig o = (BasicOrderConfig)that;

        if (value != o.value)
            return false;
        return true;
    }
}
