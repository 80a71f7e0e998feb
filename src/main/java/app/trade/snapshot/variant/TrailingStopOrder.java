/*
 * Holds a trailing stop order request with the same nine fields as BracketOrder: order, contract
 * and product ids, side, price, volume, a start time, and placement and expiry types. copy
 * duplicates them for callers holding it as a BaseModel.
 */
package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model2.ExpireDate;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class TrailingStopOrder extends BaseModel implements Serializable {
	
	public long orderId;
	public Side side;
	public BigDecimal price;
	public BigDecimal volume;
	public ExpireDate startTime;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public long contractId;
	public int productId;
	
	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}
	
	@Override
	public BaseModel newCopy() {
		return copy();
	}
	@Override
	public TrailingStopOrder copy() {
		// The copy shares the BigDecimal and ExpireDate references with the original and repeats
		// the primitive ids by value.
		TrailingStopOrder entity = new TrailingStopOrder();
		
		entity.side = side;
		entity.price = price;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.placeType = placeType;
		entity.contractId = contractId;
		entity.productId = productId;
		entity.startTime = startTime;
		entity.expireType = expireType;
		
		return entity;
	}
}
