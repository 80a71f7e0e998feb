/*
 * Holds one group's summary settings. CompanyCacheClient.onEvent stores the event's group, one of
 * these, as the cached summary and decides through VersionUtils whether a pushed one replaces it.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;

import app.chart.model2.Versioned;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Versioned through version. The id field takes no part in version checks.
 */
public final class PositionSummary extends BaseModel implements Versioned, Serializable {

	public int id, version;
	public CurrencyCode currency;
	public BigDecimal leverage;
	public BigDecimal maxTransferAmount;
	public BigDecimal minTransferAmount;
	public boolean advanceSwap;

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
		PositionSummary newInstance = new PositionSummary();
		newInstance.id = id;
		newInstance.version = version;
		newInstance.leverage = leverage;
		newInstance.advanceSwap = advanceSwap;
		newInstance.minTransferAmount = minTransferAmount;
		newInstance.maxTransferAmount = maxTransferAmount;
		newInstance.currency = currency;
		return newInstance;
	}
}
