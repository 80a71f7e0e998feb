/*
 * Lists the outcomes of a remote call with byte codes 0 to 9, plus 100 for an internal error. Only
 * SUCCESS counts as successful.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

/** 消息返回结果 */
public enum RemotingResult implements LabeledValue {
    SUCCESS((byte)0, ""), TIMEOUT((byte)1, ""), REJECTED((byte)2, ""), CONNECTED((byte)3, ""),
    RESTRICTED((byte)4, ""), INTERRUPTED((byte)5, ""), UNAVAILABLE((byte)6, ""), DISCONNECTED((byte)7, ""),
    /**
     * INTERNAL_ERROR sits at 100, apart from the contiguous 0 to 9 range.
     */
    NO_CONNECTION((byte)8, ""), NO_CONNECTIVITY((byte)9, ""), INTERNAL_ERROR((byte)100, "");

    private static final Map<Byte, RemotingResult> INDEX = EnumMaps.indexByValue(RemotingResult.class);

    private final byte value;
    private final String displayName;

    RemotingResult(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Object getValue() { return value; }

    /**
     * An identity check, so every other result, including CONNECTED, reports false.
     */
    public boolean isSuccessful() { return this == SUCCESS; }
}
