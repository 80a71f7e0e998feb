package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import app.chart.model2.Versioned;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Versioned through version. The sequence field takes no part in version checks.
 */
public final class PositionSummary extends BaseModel implements Versioned, Serializable {

	public int sequence, version;
	public CurrencyCode currency;
	public BigDecimal balance;
	public BigDecimal equity;
	public BigDecimal margin;
	/**
	 * Defaults to false until set.
	 */
	public boolean active;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public int getVersion() {
		return this.version;
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public PositionSummary copy() {
		// The BigDecimal values are immutable, so sharing them between the copies is enough.
		PositionSummary newInstance = new PositionSummary();
		newInstance.sequence = sequence;
		newInstance.version = version;
		newInstance.balance = balance;
		newInstance.active = active;
		newInstance.margin = margin;
		newInstance.equity = equity;
		newInstance.currency = currency;
		return newInstance;
	}
}
