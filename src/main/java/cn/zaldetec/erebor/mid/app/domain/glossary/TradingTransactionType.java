/*
 * Combined order category, derived by valueOf from an order type, an execution type and a trigger
 * type. Several constants share a label: TIME, MARKET and INSTANT show as "Streaming", STOP and
 * LIMIT as "Limit/Stop", and the grouped legs as OCO, IFD or IFO. The grouped legs reuse the codes
 * of TradingOrderType, and UNKNOWN with code 99 catches any combination that is not mapped.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * 発注種別
 *
 *
 */
public enum TradingTransactionType implements LabeledValue {

    TIME((byte) 1, "Streaming"),
    STOP((byte) 2, "Limit/Stop"),
    LIMIT((byte) 3, "Limit/Stop"),
    MARKET((byte) 4, "Streaming"),
    INSTANT((byte) 5, "Streaming"),

    // one cancel other
    OCO1((byte) 11, "OCO"),
    OCO2((byte) 12, "OCO"),
    // if done
    IFD1((byte) 21, "IFD"),
    IFD2((byte) 22, "IFD"),
    // if one cancel other
    IFO1((byte) 31, "IFO"),
    IFO2((byte) 32, "IFO"),
    IFO3((byte) 33, "IFO"),
    UNKNOWN((byte) 99, "-");

    private static final Map<Byte, TradingTransactionType> INDEX = EnumMaps.indexByValue(TradingTransactionType.class);

    /**
     * On a single order a TIME trigger wins over the execution type, so (SINGLE, LIMIT, TIME)
     * gives TIME while (SINGLE, LIMIT, PRICE) gives LIMIT. For grouped orders only the order type
     * counts, so (IFD2, any, any) gives IFD2. A null orderType, or a null executeType on a single
     * order without a TIME trigger, throws NullPointerException from the switch. A null
     * conditionType is only compared with TIME and falls through.
     */
    public static TradingTransactionType valueOf(TradingOrderType orderType, TradingExecuteType executeType, TradingTriggerType conditionType) {
        switch (orderType) {
            case SINGLE:
                if (conditionType == TradingTriggerType.TIME) {
                    return TIME;
                }
                switch (executeType) {
                    case LIMIT:
                        return LIMIT;
                    case STOP:
                        return STOP;
                    case INSTANT:
                        return INSTANT;
                    case MARKET:
                        return MARKET;
                    // Reached only if TradingExecuteType gains a constant that has no case here.
                    default:
                        return UNKNOWN;
                }
            case OCO1:
                return OCO1;
            case OCO2:
                return OCO2;
            case IFD1:
                return IFD1;
            case IFD2:
                return IFD2;
            case IFO1:
                return IFO1;
            case IFO2:
                return IFO2;
            case IFO3:
                return IFO3;
            // Reached only for a TradingOrderType constant that has no case here.
            default:
                return UNKNOWN;
        }
    }

    private final byte value;
    private final String displayName;

    TradingTransactionType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

}
