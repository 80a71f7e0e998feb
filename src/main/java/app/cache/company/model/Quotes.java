/*
 * Holds one symbol's timestamped list of prices.
 */
package app.cache.company.model;

import app.client.impl.BaseModel;
import app.util.text.Strings;
import app.util.core.ListUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public final class Quotes extends BaseModel implements Serializable {

	public long timestamp;
	public String symbol;
	public String name;
	public List<BigDecimal> prices;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public Quotes copy() {
		Quotes newInstance = new Quotes();
		newInstance.timestamp = timestamp;
		newInstance.symbol = symbol;
		newInstance.name = name;
		// The price list goes through ListUtils.copyOf, and the other fields are copied as values
		// or shared strings.
		newInstance.prices = ListUtils.copyOf(prices);
		return newInstance;
	}
}
