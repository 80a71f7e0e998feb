/*
 * Mutable, serializable wrapper around a single byte that has no accessors for its bits. Equality,
 * hash and copy all compare or carry only that byte, so two instances holding the same byte are
 * interchangeable.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;
import app.util.text.Strings;

import java.io.Serializable;

public final class ComboOrderConfig implements Copyable, Serializable {

    public byte value = 0;

    /** @see Object#hashCode() */
    @Override
    public int hashCode() {
        // The byte widens with sign extension, so a negative code gives a negative hash.
        return value;
    }

    /** @see Copyable#copy() */
    @Override
    public Object copy() {
        // The new instance holds the same byte, so changes to the copy do not affect this one.
        return new ComboOrderConfig(value);
    }

    public ComboOrderConfig() {
    }

    public ComboOrderConfig(byte value) {
        this.value = value;
    }

    /** @see Object#toString() */
    @Override
    public String toString() {
        // Prints only the class name and brackets, without the byte.
        return Strings.concat3(this.getClass().getSimpleName(), "[", "]");
    }

    /** @see Object#equals(Object) */
    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (!(that instanceof ComboOrderConfig))
            return false;
        final ComboOrderConfig o = (ComboOrderConfig) that;

        // Two instances are equal exactly when their bytes are equal; identity is not required.
        if (value != o.value)
            return false;
        return true;
    }
}
