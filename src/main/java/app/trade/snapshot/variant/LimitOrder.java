/*
 * Holds a limit order request with a price, slPrice and tpPrice, expireType and secondExpireType,
 * and a start and end ExpireDate. copy duplicates every field for callers holding it as a
 * BaseModel.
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

public final class LimitOrder extends BaseModel implements Serializable {
	
	public long orderId;
	public int productId;
	public Side side;
	public BigDecimal price;
	public BigDecimal volume;
	public BigDecimal tpPrice;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public TradingExpireType secondExpireType;
	public BigDecimal slPrice;
	public TradingExecuteType executeType;
	public ExpireDate endTime;
	public ExpireDate startTime;

	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public LimitOrder copy() {
		// All thirteen fields are copied, expireType and secondExpireType each under its own name.
		// The BigDecimal prices are immutable, while the two ExpireDate objects are shared with
		// the original.
		LimitOrder entity = new LimitOrder();
		entity.side    = side;
		entity.volume  = volume;
		entity.price   = price;
		entity.slPrice = slPrice;
		entity.tpPrice = tpPrice;
		entity.orderId = orderId;
		entity.productId = productId;
		entity.placeType = placeType;
		entity.startTime = startTime;
		entity.endTime = endTime;
		entity.expireType = expireType;
		entity.secondExpireType= secondExpireType;
		entity.executeType = executeType;
		return entity;
	}

	
		
}
