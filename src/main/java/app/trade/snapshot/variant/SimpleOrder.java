/*
 * Holds a minimal order request made of side, volume, a placement type, order, product and
 * contract ids, and a trigger time. copy duplicates it for callers holding it as a BaseModel.
 */
package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class SimpleOrder extends BaseModel implements Serializable {
	public long orderId;
	public int productId;
	public Side side;
	public BigDecimal volume;
	public TradingPlaceType placeType;
	public long contractId;
	/**
	 * triggerTime is a primitive long, unlike the Date in Order, so it reads 0 when never set and
	 * copy passes the number itself.
	 */
	public long triggerTime;
	
	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}
	
	@Override
	public BaseModel newCopy() {
		return copy();
	}
	@Override
	public SimpleOrder copy() {
		SimpleOrder entity = new SimpleOrder();
		entity.side = side;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.productId = productId;
		entity.contractId = contractId;
		entity.triggerTime = triggerTime;
		entity.placeType = placeType;
		return entity;
	}
}
