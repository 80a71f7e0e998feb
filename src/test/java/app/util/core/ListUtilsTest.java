/*
 * Checks ListUtils.truncate, which gives a GenericPair of a more-may-follow flag and the list cut
 * to a limit.
 */
package app.util.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.chart.model2.GenericPair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListUtilsTest {

    /**
     * Builds the list 0..n-1, so upTo(20) equals the first 20 items of upTo(25).
     */
    private static List<Integer> upTo(int n) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(i);
        return list;
    }

    /** A page is cut to the limit; "more may follow" is told once the page is full, not when it falls short. */
    @Test
    public void truncateKeepsTheLimitAndFlagsFullPages() {
        List<Integer> short19 = upTo(19);
        GenericPair<Boolean, List<Integer>> r = ListUtils.truncate(short19, 20);
        assertEquals(Boolean.FALSE, r.first);
        // A list under the limit comes back as the same instance, not a copy.
        assertSame(short19, r.second);

        r = ListUtils.truncate(upTo(20), 20);
        // Exactly 20 items already counts as a full page: the flag is set although nothing was
        // cut.
        assertEquals(Boolean.TRUE, r.first);
        assertEquals(20, r.second.size());

        r = ListUtils.truncate(upTo(25), 20);
        assertEquals(Boolean.TRUE, r.first);
        assertEquals(upTo(20), r.second);

        // A null list gives a false flag rather than an exception.
        assertEquals(Boolean.FALSE, ListUtils.truncate(null, 20).first);
    }
}
