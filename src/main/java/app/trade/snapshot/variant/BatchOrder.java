/*
 * Describes one batch request that names several orders by id and gives them a shared side,
 * volume, slippage, quote and placement settings. copy duplicates it for callers holding it as a
 * BaseModel.
 */
package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class BatchOrder extends BaseModel implements Serializable {
	
	public long quoteId;
	public int  productId;
	public Side side;
	public BigDecimal slippage;
	public BigDecimal volume;
	public TradingPlaceType placeType;
	public TradingExecuteType executeType;
	
	
	public List<Long> ids;
	
	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}
	
	@Override
	public BaseModel newCopy() {
		return copy();
	}
	@Override
	public BatchOrder copy() {
		
		BatchOrder entity = new BatchOrder();
		entity.side = side;
		entity.volume = volume;
		entity.quoteId = quoteId;
		entity.slippage = slippage;
		entity.productId = productId;
		entity.placeType = placeType;
		entity.executeType = executeType;
		// Unlike the other fields, ids is rebuilt as a fresh ArrayList, so adding to or removing
		// from the copy's list leaves the original's list untouched. A null list stays null in the
		// copy.
		if(ids == null) {
			entity.ids = null;	
		}else {
			entity.ids = new ArrayList<Long>(ids.size());
			int size = ids.size();
			for(int i = 0; i < size; i++) {
				entity.ids.add(ids.get(i));		
			}
		}
		
		return entity;
	}
}
