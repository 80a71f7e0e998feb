/*
 * Holds one order request that combines price and stopPrice with a volume, a start time, expiry
 * and placement types, and order, product and contract ids. copy duplicates all thirteen fields
 * for callers holding it as a BaseModel.
 */
package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model2.ExpireDate;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds two sides and two execute types, with each pair kept in separate fields. volume holds
 * the quantity sent.
 */
public final class OcoOrder extends BaseModel implements Serializable {
	
	public long orderId;
	public int productId;

	public Side side;
	public BigDecimal price;
	public BigDecimal stopPrice;
	public ExpireDate startTime;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public long contractId;
	public BigDecimal volume;
	public TradingExecuteType executeType;
	public TradingExecuteType secondExecuteType;
	
	public Side secondSide;
	
	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}
	
	@Override
	public BaseModel newCopy() {
		return copy();
	}
	@Override
	public OcoOrder copy() {
		OcoOrder entity = new OcoOrder();
		// side with secondSide, and executeType with secondExecuteType, are both carried into the
		// copy. Dropping either member of a pair would leave that field null in the duplicate.
		entity.side = side;
		entity.secondSide = secondSide;
		entity.price = price;
		entity.stopPrice = stopPrice;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.productId = productId;
		entity.placeType = placeType;
		entity.contractId = contractId;
		entity.startTime = startTime;
		entity.expireType = expireType;
		entity.executeType = executeType;
		entity.secondExecuteType = secondExecuteType;
		
		return entity;
	}
}
