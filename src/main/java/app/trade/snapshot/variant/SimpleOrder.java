package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class SimpleOrder extends BaseModel implements Serializable {
	public long orderId;
	public int version;
	public Side side;
	public BigDecimal price;
	public TradingPlaceType placeType;
	public long accountId;
	public long contractId;
	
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
		entity.price = price;
		entity.orderId = orderId;
		entity.version = version;
		entity.accountId = accountId;
		entity.contractId = contractId;
		entity.placeType = placeType;
		return entity;
	}
}
