/*
 * Enum of company message kinds. Each kind carries a one-byte code, an int mask and a dotted topic
 * string. In every constant the mask's bit index is the code minus one, so several kinds can be
 * combined into a single int. A static map indexes the kinds by their codes.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum CompanyMessageType implements LabeledValue {

    /**
     * Mask bit equals code minus one: code 0x02 sets bit 1 (value 2), and code 0x07 sets bit 6
     * (value 64).
     */
    NOTICE((byte) 0x02, "", 1 << 1, "topic.notice")

    , SIGNAL((byte) 0x03, "", 1 << 2, "topic.signal")

    , INDICATOR_L((byte) 0x05, "", 1 << 4, "topic.indicator.low")

    , INDICATOR_H((byte) 0x06, "", 1 << 5, "topic.indicator.high")

    , INDICATOR_M((byte) 0x07, "", 1 << 6, "topic.indicator.medium")

    ;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** get message topic. */
    public String getTopic() {
        // Returns the dotted topic string fixed in the constant's declaration.
        return topic;
    }

    /** create a entity instance. */
    CompanyMessageType(byte value, String displayName, int mask, String topic) {
        this.mask = mask;
        this.topic = topic;
        this.value = value;
        this.displayName = displayName;
    }

    /** topic specified of the message type. */
    private String topic;

    /** mask represents message type. */
    private final int mask;

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CompanyMessageType> INDEX = EnumMaps.indexByValue(CompanyMessageType.class);
}
