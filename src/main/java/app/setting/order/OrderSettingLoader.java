/*
 * Fills an OrderSettingState for the current account in a single blocking prepare call. It
 * requests a symbol map for the resolved group, waits on that Future, and stores the map, the
 * account's flags record, per-symbol options and an ordered index of candle sets. It then selects
 * the first active candle set. Failures of the Future surface as InterruptedException or
 * ExecutionException thrown from prepare.
 */
package app.setting.order;

import app.cache.company.model.SymbolInfo;
import app.key.GroupScope;
import app.mobile.settings.CandleSet;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.util.core.MapUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class OrderSettingLoader extends AbstractTransferTask
{
    public OrderSettingLoader() { super("controller.setting.order"); }

    @Override
    public void prepare(Model model, Object... args) throws InterruptedException, ExecutionException
    {
        OrderSettingState state = (OrderSettingState) model;
        GroupScope group = resolveGroup();
        long aid = accountSession.getAccountId();

        // The same Future is read three times below; once it has completed, each get returns the
        // same result, so only the first call waits.
        Future pend = requestBuilder.fetchDepthBySide(group);

        state.subsettings = (Map<Short, SymbolInfo>) pend.get();
        state.selectedItem = dataStore.findRecord(aid);
        state.optionMap = dataStore.loadEntries(aid, (Map<Short, SymbolInfo>) pend.get());
        // A LinkedHashMap keeps the order of loadRecords, so the first active set is first in that
        // order.
        LinkedHashMap<Short, CandleSet> orders = CandleSet.index(dataStore.loadRecords(aid, (Map<Short, SymbolInfo>) pend.get()));

        state.orderMap = orders;
        // Select the id of the first active order set
        CandleSet active;
        // When isEmptyMap reports no entries, no selection is made and selectedId keeps its
        // previous value.
        if (!MapUtils.isEmptyMap(orders))
        {
            Iterator<CandleSet> iterator = orders.values().iterator();
            // Walks the sets in insertion order and stops at the first whose isActive is true, or
            // leaves active null when none is. Example: ids 3 inactive, 7 active, 9 active give
            // selectedId 7.
            do { if (!iterator.hasNext()) { active = null; break; } } while (!(active = iterator.next()).isActive());
            if (active != null)
                state.selectedId = active.getSymbolId();
        }
        else
        {
            active = null;
            if (active != null)
                state.selectedId = active.getSymbolId();
        }
    }
}
