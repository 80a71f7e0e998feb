/*
 * Mutable wrapper around one byte, used as a bit pattern. Its text form is the binary string of
 * the byte. Equality, hash and copy all depend only on that byte. Unlike the sibling config
 * holders, it does not implement Serializable.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

public class CustomerAccountMaturity implements Copyable {

    /** value. */
    public byte value = 0;

    /** @see Object#toString() */
    @Override public String toString() { return Integer.toBinaryString(value); }

    /** @see Object#hashCode() */
    @Override public int hashCode() { return 629 + value; }

    /** @see Copyable#copy() */
    @Override
    public Object copy() {
        // The new instance holds the same byte, so it is independent of this one.
        return new CustomerAccountMaturity(value);
    }

    public CustomerAccountMaturity() {
    }

    public CustomerAccountMaturity(byte value) {
        this.value = value;
    }

    /** @see Object#equals(Object) */
    @Override
    public boolean equals(Object that) {
        if (that == this)
            return true;
        if (that == null)
            return false;
        if (!(that instanceof CustomerAccountMaturity))
            return false;
        final CustomerAccountMaturity o = (CustomerAccountMaturity) that;

        if (value != o.value)
            return false;

        return true;
    }
}
