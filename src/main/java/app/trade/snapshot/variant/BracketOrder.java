/*
 * Holds the fields of one bracket order request: side, price, volume, a start ExpireDate,
 * placement and expiry types, and order, contract and product ids. copy duplicates them for
 * callers holding it as a BaseModel.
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

public final class BracketOrder extends BaseModel implements Serializable {
	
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
	public BracketOrder copy() {
		// All nine fields are assigned directly: ids by value, and price, volume and startTime as
		// references shared with the original.
		BracketOrder entity = new BracketOrder();
		entity.side = side;
		entity.price = price;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.productId = productId;
		entity.contractId = contractId;
		entity.startTime = startTime;
		entity.placeType = placeType;
		entity.expireType = expireType;
		return entity;
	}
}
