/*
 * Wraps a single public mutable byte that is compared and hashed by value and printed as binary
 * digits.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

public class CustomerProfileMaturity implements Copyable {
    public byte value;

    public CustomerProfileMaturity() { value = 0; }
    public CustomerProfileMaturity(byte value) { this.value = value; }

    @Override
    public Object copy() { return new CustomerProfileMaturity(value); }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other == null || !(other instanceof CustomerProfileMaturity)) return false;
        return this.value == ((CustomerProfileMaturity) other).value;
    }

    @Override
    public int hashCode() { return 629 + value; }

    /**
     * The byte widens to int with sign extension first, so 5 prints as 101 but -1 prints as
     * thirty-two ones.
     */
    @Override
    public String toString() { return Integer.toBinaryString(value); }
}
