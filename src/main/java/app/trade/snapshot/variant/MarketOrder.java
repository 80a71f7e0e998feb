package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model2.ExpireDate;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class MarketOrder extends BaseModel implements Serializable {

	public long orderId;
	public Side side;
	public BigDecimal price;
	public BigDecimal volume;
	public BigDecimal cost;
	public BigDecimal slippage;
	public ExpireDate startTime;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public long accountId;
	public int version;
	/**
	 * groupId is a long here, while Order stores it as a short.
	 */
	public long groupId;

	@Override
	public String toString() {
		return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
	}
	
	@Override
	public BaseModel newCopy() {
		return copy();
	}
	@Override
	public MarketOrder copy() {
		MarketOrder entity = new MarketOrder();
		
		entity.side = side;
		entity.price = price;
		entity.orderId = orderId;
		entity.accountId = accountId;
		entity.volume = volume;
		entity.cost = cost;
		entity.placeType = placeType;
		entity.version = version;
		entity.groupId = groupId;
		entity.expireType = expireType;
		entity.startTime = startTime;
		entity.slippage = slippage;
	
		return entity;
	}
}
