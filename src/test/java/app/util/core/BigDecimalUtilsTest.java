package app.util.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigDecimalUtilsTest {

    /** Totals skip missing amounts, and no amounts at all give no total; a missing side of a difference counts as none. */
    @Test
    public void missingAmountsAreSkipped() {
        assertEquals(new BigDecimal("3.5"), BigDecimalUtils.sum(new BigDecimal("1.5"), null, new BigDecimal("2")));
        assertNull(BigDecimalUtils.sum(null, null));
        assertNull(BigDecimalUtils.sum());

        assertEquals(new BigDecimal("-2"), BigDecimalUtils.subtract(null, new BigDecimal("2")));
        assertEquals(new BigDecimal("5"), BigDecimalUtils.subtract(new BigDecimal("5"), null));
        assertNull(BigDecimalUtils.subtract(null, null));
    }
}
