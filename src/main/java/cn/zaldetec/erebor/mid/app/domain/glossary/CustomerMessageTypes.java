/*
 * Holds a set of enabled customer message types packed into one int, where each
 * CustomerMessageType contributes its mask bits. setEnabled ORs a mask in or clears it with
 * AND-NOT, and isEnabled reports true when any bit of the mask is set. equals, hashCode and copy
 * all work on the whole int, so two instances with the same value are interchangeable.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class CustomerMessageTypes implements Copyable<CustomerMessageTypes>, Serializable {

    /**
     * Raw bit set: bits outside every mask are left alone by setEnabled but still count in equals
     * and hashCode.
     */
    private int value;

    public CustomerMessageTypes() {
        super();
        this.value = 0;
    }

    public CustomerMessageTypes(int value) {
        super();
        this.value = value;
    }

    @Override
    public CustomerMessageTypes copy() {
        return new CustomerMessageTypes(this.value);
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject == null) {
            return false;
        }
        if (!(anObject instanceof CustomerMessageTypes)) {
            return false;
        }
        CustomerMessageTypes aCustomerMessageTypes = (CustomerMessageTypes) anObject;
        return this.value == aCustomerMessageTypes.value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // The hash is the value plus a fixed offset, so value 0 hashes to 629 and value 5 to 634.
        // Changing the set while the object is a hash key makes it unreachable.
        return 629 + this.value;
    }

    public boolean isEnabled(CustomerMessageType aCustomerMessageType) {
        return (this.value & (aCustomerMessageType.getMask())) != 0;
    }

    public void setEnabled(CustomerMessageType aCustomerMessageType, boolean enabled) {
        if (enabled) {
            this.value = this.value | (aCustomerMessageType.getMask());
        } else {
            this.value = this.value & (~ (aCustomerMessageType.getMask()));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("[");
        sb.append("LOSSCUT=").append(isEnabled(CustomerMessageType.LOSSCUT)).append(", ");
        sb.append("MARGIN_CALL=").append(isEnabled(CustomerMessageType.MARGIN_CALL)).append(", ");
        sb.append("TRIGGER_ORDER=").append(isEnabled(CustomerMessageType.TRIGGER_ORDER));
        return sb.append("]").toString();
    }
}
