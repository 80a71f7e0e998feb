/*
 * Four recovery outcomes with byte codes 1, 2, 3 and 8, each exposed with a label through
 * LabeledValue.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum RecoveryResult implements LabeledValue {
    SUCCESS((byte)1, ""), FAILURE((byte)2, ""), REJECTED((byte)3, ""), RESTRICTED((byte)8, "");

    private static final Map<Byte, RecoveryResult> INDEX = EnumMaps.indexByValue(RecoveryResult.class);

    private final byte value;
    private final String displayName;

    RecoveryResult(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() { return displayName; }

    /**
     * SUCCESS is code 1 here but 0 in RemotingResult, so codes from the two enums cannot be
     * swapped.
     */
    @Override
    public Object getValue() { return value; }
}
