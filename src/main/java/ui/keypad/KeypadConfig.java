/*
 * Mutable settings read by the keypad and its runnables: the bounds, step and current value, plus
 * the decimal scale, maximum text length and rounding mode applied when values are stepped or set.
 */
package ui.keypad;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class KeypadConfig {

    public BigDecimal step;
    public BigDecimal minValue;
    public BigDecimal maxValue;
    public BigDecimal value;
    public boolean grouping;

    public int scale = 0;
    public int maxLength = 9;
    public RoundingMode roundingMode = RoundingMode.DOWN;

    public KeypadConfig() {

    }

    public KeypadConfig(BigDecimal value) {
        this.value = value;
    }
}
