package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class TradeRecord extends BaseModel implements Serializable {

	public long tradeId, orderId;
	public Side side;
	public byte flags;
	public BigDecimal price;
	public int quantity;
	public String symbol;
	public short tradeType;
	public String account;
	public BigDecimal amount;

	@Override
	public String toString() {
		// Prints only "TradeRecord[]", with no field values.
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public TradeRecord copy() {
		// Shallow copy. BigDecimal, String and enum values are immutable and shared, and a new
		// field has to be added here as well.
		TradeRecord newInstance = new TradeRecord();
		newInstance.tradeId = tradeId;
		newInstance.orderId = orderId;
		newInstance.side = side;
		newInstance.flags = flags;
		newInstance.price = price;
		newInstance.quantity = quantity;
		newInstance.symbol = symbol;
		newInstance.tradeType = tradeType;
		newInstance.account = account;
		newInstance.amount = amount;
		return newInstance;
	}
}
