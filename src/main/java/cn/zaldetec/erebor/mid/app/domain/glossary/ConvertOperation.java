/*
 * Enum describing how an amount is converted with a rate c and an optional second rate v2. MUL and
 * DIV are single-step operations, and the four compound constants chain two steps. getV1 and getV2
 * split a compound constant into its first and second step; getV2 returns null for the single-step
 * constants. eval computes the whole chain with BigDecimal and rounds HALF_UP to the requested
 * scale. parse maps a stored byte back to a constant.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public enum ConvertOperation implements LabeledValue {

    MUL((byte) 0x01, ""),

    DIV((byte) 0x02, ""),

    MUL_MUL((byte) 0x03, ""),

    MUL_DIV((byte) 0x04, ""),

    DIV_MUL((byte) 0x05, ""),

    DIV_DIV((byte) 0x06, ""),

    ;

    /**
     * Returns the first step: MUL for MUL and the MUL_ constants, and DIV for DIV and the DIV_
     * constants.
     */
    public ConvertOperation getV1() {
        switch (this) {
            case MUL: {
                return MUL;
            }
            case DIV: {
                return DIV;
            }
            case MUL_MUL: {
                return MUL;
            }
            case MUL_DIV: {
                return MUL;
            }
            case DIV_MUL: {
                return DIV;
            }
            case DIV_DIV: {
                return DIV;
            }
            default: {
                // Every current constant is matched above, so this branch is reached only if a new
                // constant is added without a case.
                throw new CheckException();
            }
        }
    }

    /**
     * Returns the second step, or null for MUL and DIV, which have no second step.
     */
    public ConvertOperation getV2() {
        switch (this) {
            case MUL: {
                return null;
            }
            case DIV: {
                return null;
            }
            case MUL_MUL: {
                return MUL;
            }
            case MUL_DIV: {
                return DIV;
            }
            case DIV_MUL: {
                return MUL;
            }
            case DIV_DIV: {
                return DIV;
            }
            default: {
                throw new CheckException();
            }
        }
    }

    public BigDecimal eval(BigDecimal v1, BigDecimal c, BigDecimal v2, int scale) {
        switch (this) {
            case MUL: {
                // Only c is used here, so v2 may be null for MUL and DIV. For example, 2.5 × 3 at
                // scale 0 gives 8 (7.5 rounded HALF_UP).
                return v1.multiply(c).setScale(scale, RoundingMode.HALF_UP);
            }
            case DIV: {
                // Passing the scale to divide avoids the exception BigDecimal throws on a
                // non-terminating quotient; a zero c still throws ArithmeticException.
                return v1.divide(c, scale, RoundingMode.HALF_UP);
            }
            case MUL_MUL: {
                return v1.multiply(c).multiply(v2).setScale(scale, RoundingMode.HALF_UP);
            }
            case MUL_DIV: {
                // Multiplies before dividing so that rounding happens only once. For example,
                // v1=10, c=3, v2=4 at scale 2 gives 30/4 = 7.50.
                return v1.multiply(c).divide(v2, scale, RoundingMode.HALF_UP);
            }
            case DIV_MUL: {
                // Computes v1 × v2 / c with a single division. For example, v1=10, c=3, v2=4 at
                // scale 2 gives 40/3 = 13.33.
                return v1.multiply(v2).divide(c, scale, RoundingMode.HALF_UP);
            }
            case DIV_DIV: {
                // Divides once by the product of the two rates. For example, v1=10, c=3, v2=4 at
                // scale 2 gives 10/12 = 0.83.
                return v1.divide(c.multiply(v2), scale, RoundingMode.HALF_UP);
            }
            default: {
                throw new CheckException("invalid convert operation: " + this);
            }
        }
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /** create a entity instance. */
    ConvertOperation(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static ConvertOperation parse(Byte value) {
        // A null input gives null, and a byte with no matching constant also gives null from the
        // map lookup.
        return (value == null) ? null : INDEX.get(value);
    }

    private final byte value;

    private final String displayName;

    private static final Map<Byte, ConvertOperation> INDEX = EnumMaps.indexByValue(ConvertOperation.class);
}
