/*
 * Holds a stop order request with price1 and price2, expireType and secondExpireType, executeType
 * and triggerExecuteType, and a start and end ExpireDate. Unlike most sibling request types it has
 * no contractId. copy duplicates every field for callers holding it as a BaseModel.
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

public final class StopOrder extends BaseModel implements Serializable {
	
	public long orderId;
	public Side side;
	public BigDecimal price2;
	public BigDecimal price1;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public TradingExpireType secondExpireType;
	public TradingExecuteType executeType;
	public TradingExecuteType triggerExecuteType;
	public BigDecimal volume;
	public ExpireDate startTime;
	public ExpireDate endTime;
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
	public StopOrder copy() {
		// All thirteen fields are copied, with price1 and price2 each written to its own name.
		// Swapping those two assignments would exchange the prices in the copy without any error.
		StopOrder entity = new StopOrder();
		entity.side    = side;
		entity.price1  = price1;
		entity.price2   = price2;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.productId = productId;
		entity.placeType = placeType;
		entity.startTime = startTime;
		entity.endTime = endTime;
		entity.expireType = expireType;
		entity.secondExpireType= secondExpireType;
		entity.executeType = executeType;
		entity.triggerExecuteType = triggerExecuteType;
		return entity;
	}
}
