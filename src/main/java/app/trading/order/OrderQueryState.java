/*
 * Holds the order query filters, two lookup maps keyed by symbol id, and a flagged list of
 * executions. onCopied writes these into the copy target. The filters are copied by reference, and
 * the maps and list go through the base copy helpers. buildItems turns each execution into a
 * PositionRow and attaches the map entries for its symbol id.
 */
package app.trading.order;

import app.cache.company.model.SymbolInfo;
import app.trade.snapshot.Execution;
import app.mobile.settings.CandleSet;
import app.session.model.Model;
import app.request.session.BaseModel;
import app.trade.view.PositionRow;
import app.util.core.MapUtils;
import app.util.cache.FlaggedList;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderQueryState extends BaseModel
{
	/**
	 * A new state queries the last week until another period is set.
	 */
	public TradingQueryPeriod queryPeriod = TradingQueryPeriod.LAST_WEEK;

	public TradeType          tradeType;

	/* 方向 */
	public Side               side;

	/* 代码 */
	public Short              code;

	public LinkedHashMap<Short, CandleSet> accountMap;

	public Map<Short, SymbolInfo> symbolInfoMap;

	public FlaggedList<Execution> orders            = new FlaggedList<>();

	@Override
	public void onCopied(Model rhs)
	{
		OrderQueryState state = (OrderQueryState)rhs;

		// Values flow from this object into rhs, the copy being filled.
		state.side = side;
		state.tradeType = tradeType;
		state.queryPeriod = queryPeriod;
		state.code = code;
		state.accountMap = copyLinkedMap(accountMap, false);
		state.symbolInfoMap = copyMap(symbolInfoMap, false);
		state.orders = copyValue(orders, false);
	}

	public final List<PositionRow> buildItems()
	{
		// A null or empty orders list gives an empty result, not null.
		int size = orders == null ? 0 : orders.size();
		ArrayList<PositionRow> list = new ArrayList<>(size);

		if (size > 0)
		{
			for (Execution item : orders.items)
			{
				PositionRow row = new PositionRow(item);
				list.add(row);

				// A null symbolId leaves both instrument and statusInfo null instead of looking
				// either map up.
				Short code = item.symbolId;
				row.instrument = code == null ? null
					: MapUtils.getOrNull(accountMap, code);
				row.statusInfo = code == null ? null
					: MapUtils.getOrNull(symbolInfoMap, code);
			}
		}

		return list;
	}
}
