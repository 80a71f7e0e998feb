package app.chart.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpireDateTest {

    /** "yyyyMMdd" is read as the start of that day in Japan time and printed back the same; other text gives no date. */
    @Test
    public void readsTradingDaysAndRejectsOtherText() {
        ExpireDate day = ExpireDate.of("20240131");
        assertEquals(1706626800000L, day.getTime()); // 2024-01-30T15:00Z
        assertEquals("20240131", day.toString());

        assertNull(ExpireDate.of("2024-01-31"));
        assertNull(ExpireDate.of("20241331"));
        assertNull(ExpireDate.of((String) null));
    }
}
