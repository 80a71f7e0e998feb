/*
 * Mutable, serializable bitmap of mail notification kinds, built from the masks that
 * CustomerMailType supplies. isEnabled tests a kind's bit, and setEnabled sets or clears it while
 * leaving every other bit unchanged. The default value 1 turns on LOSSCUT alone, because its mask
 * is bit 0. Equality, hash and copy use the whole int, so bits that belong to no kind also count.
 * toString reports the state of each of the five kinds.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class CustomerMailTypes implements Copyable, Serializable {

    /** bitmap. */
    public int value = 1;

    /** query if the `type` is enabled. */
    public boolean isEnabled(CustomerMailType type) {
        // True when the kind's bit is set. For example, value 5 enables LOSSCUT (1) and
        // MARGIN_CALL (4).
        return (value & type.getMask()) != 0;
    }

    /** enable or disable specified `type`. */
    public void setEnabled(CustomerMailType type, boolean enable) {
        // Example: starting from 1, enabling MARGIN_CALL gives 1|4 = 5, and disabling LOSSCUT then
        // gives 5 & ~1 = 4. A null type throws when getMask is called.
        value = enable ? value | type.getMask() : value & ~type.getMask();
    }

    /** @see Copyable#copy() */
    @Override public Object copy() {
        return new CustomerMailTypes(value);
    }

    /**
     * Keeps the field default of 1, so only LOSSCUT starts enabled.
     */
    public CustomerMailTypes() {}

    /** create a DTO instance with specified `value`. */
    public CustomerMailTypes(int value) {
        // Stores the int as given, including any bits that match no kind.
        this.value = value;
    }

    /** @see Object#toString() */
    @Override public String toString() {
        final Class<?> clazz = getClass();
        final StringBuilder builder = new StringBuilder(clazz.getSimpleName()).append("[");
        // Checks each kind separately, so a value of 1 prints LOSSCUT=true and every other kind as
        // false.
        builder.append("LOSSCUT=").append(isEnabled(CustomerMailType.LOSSCUT)).append(", ");
        builder.append("OVERDRAFT=").append(isEnabled(CustomerMailType.OVERDRAFT)).append(", ");
        builder.append("MARGIN_CALL=").append(isEnabled(CustomerMailType.MARGIN_CALL)).append(", ");
        builder.append("EXPIRE_ORDER=").append(isEnabled(CustomerMailType.EXPIRE_ORDER)).append(", ");
        builder.append("EXECUTE_ORDER=").append(isEnabled(CustomerMailType.EXECUTE_ORDER));
        return builder.append("]").toString();
    }

    /** @see Object#hashCode() */
    @Override public int hashCode() {
        return value;
    }

    /** @see Object#equals(Object) */
    @Override public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (!(that instanceof CustomerMailTypes))
            return false;
        final CustomerMailTypes o = (CustomerMailTypes)that;

        if (value != o.value)
            return false;
        return true;
    }
}
