/*
 * Holds one entry of the signal history that CompanyCacheClient.fetchHistory pages through, and
 * copies it field by field.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class TradeRecord extends BaseModel implements Serializable {

	public long tradeId, time;
	public Side side;
	/**
	 * Here scale is a byte, while SymbolInfo keeps its scale as a BigDecimal.
	 */
	public byte scale;
	public BigDecimal price;
	public int version;
	public String provider;
	public short symbolId;
	public String symbolName;
	public BigDecimal probability;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public TradeRecord copy() {
		TradeRecord newInstance = new TradeRecord();
		newInstance.tradeId = tradeId;
		newInstance.time = time;
		newInstance.side = side;
		newInstance.scale = scale;
		newInstance.price = price;
		newInstance.version = version;
		newInstance.provider = provider;
		newInstance.symbolId = symbolId;
		newInstance.symbolName = symbolName;
		newInstance.probability = probability;
		return newInstance;
	}
}
