/*
 * Validation error kinds coded 1 to 9. Each carries an int message id from R.string beside an
 * empty label. getMessage returns that id, while getValue returns the code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

import jp.lightfx.fx.R;

/**
 * 検証結果：エラータイプ
 *
 *
 *
 */
public enum Validation implements LabeledValue {

    INVALID((byte) 1, R.string.j9, ""),
    EXPIRED((byte) 2, R.string.j8, ""),
    REQUIRED((byte) 3, R.string.jg, ""),
    READONLY((byte) 4, R.string.jf, ""),
    OVERFLOW((byte) 5, R.string.jd, ""),
    UNDERFLOW((byte) 6, R.string.jk, ""),
    OVERLENGTH((byte) 7, R.string.je, ""),
    DUPLICATED((byte) 8, R.string.j7, ""),
    RESTRICTED((byte) 9, R.string.jj, "");

    private static final Map<Byte, Validation> INDEX = EnumMaps.indexByValue(Validation.class);

    private final byte value;
    private final int message;
    private final String displayName;

    /**
     * Takes a boxed Byte and unboxes it into the byte field, so a null here would throw
     * NullPointerException; each constant passes a non-null cast literal.
     */
    Validation(Byte value, int message, String displayName) {
        this.value = value;
        this.message = message;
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

    /**
     * Returns the R.string id given to the constant, not the message text itself.
     */
    public int getMessage() {
        return this.message;
    }
}
