/*
 * Lists the two payment states with byte codes 1 and 2 and display names, exposed through
 * LabeledValue.
 */
package app.state;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum PaymentState implements LabeledValue {
    PENDING(1, ""),
    FLEDGED(2, "");

    // Constants
    private static final Map<Byte, PaymentState> INDEX = EnumMaps.indexByValue(PaymentState.class);

    // Attributes
    private final byte   value;
    private final String displayName;

    // Construct
    PaymentState(int state, String name) {
        // The code is stored as a byte and returned boxed by getValue.
        this.value = (byte) state;
        this.displayName = name;
    }

    // Property
    @Override
    public Object getValue() {
        return value;
    }

    public boolean isFledged() {
        return this == FLEDGED;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

}
