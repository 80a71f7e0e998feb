package app.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.cache.company.model.SymbolInfo;
import app.pagecache.model.PageSet;

import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandleSetTest {

    private static CandleSet item(int id, String name, SymbolStatus status) {
        SymbolInfo symbol = new SymbolInfo();
        symbol.symbolId = (short) id; // the symbol id, as CompanyEvent maps it
        symbol.name = name;
        symbol.status = status;
        return new CandleSet(symbol);
    }

    /**
     * Items are found by symbol id in list order; the symbol dropdown lists only active symbols and selects the
     * asked one by its place among them, or none; an item whose symbol is gone is inactive.
     */
    @Test
    public void lookupsBySymbolId() {
        CandleSet usdJpy = item(1, "USD/JPY", SymbolStatus.ACTIVE);
        CandleSet eurUsd = item(2, "EUR/USD", SymbolStatus.HIDDEN);
        CandleSet gbpUsd = item(3, "GBP/USD", SymbolStatus.ACTIVE);
        List<CandleSet> list = Arrays.asList(gbpUsd, eurUsd, usdJpy);

        LinkedHashMap<Short, CandleSet> index = CandleSet.index(list);
        assertSame(usdJpy, index.get((short) 1));
        assertEquals(Arrays.asList((short) 3, (short) 2, (short) 1), Arrays.asList(index.keySet().toArray(new Short[0])));

        PageSet page = CandleSet.forSymbol(index, (short) 1);
        assertEquals(2, page.entries.size());
        assertEquals("GBP/USD", page.entries.get(0).key);
        assertEquals(1, page.selectedIndex);
        assertSame(usdJpy, page.entries.get(1).tag);
        assertEquals(-1, CandleSet.forSymbol(index, (short) 2).selectedIndex);

        usdJpy.setSymbol(null);
        assertFalse(usdJpy.isActive());
        assertEquals(1, CandleSet.forSymbol(index, (short) 1).entries.size());
    }
}
