/*
 * Holds one tradable symbol's settings, which CompanyState keeps in a map keyed by symbolId. copy
 * produces a full field-by-field duplicate, and PriorityComparator orders symbols by sortKey.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.BasicOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.ComboOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.LeaveOrderConfig;
import cn.zaldetec.erebor.mid.app.domain.glossary.MarginFormulaType;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolType;

import app.chart.model2.Versioned;
import app.client.impl.BaseModel;
import app.util.text.Strings;
import app.util.core.CompareUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

public final class SymbolInfo extends BaseModel implements Versioned, Serializable {

	/**
	 * This id plays no part in map keys, because CompanyState indexes symbols by symbolId.
	 */
	public int id;
	public String name;
	public SymbolType type;
	public BasicOrderConfig basicConfig;
	public ComboOrderConfig comboConfig;
	public LeaveOrderConfig leaveConfig;
	/**
	 * Starts as BASIC, so a SymbolInfo built without setting alias still carries a value, and copy
	 * passes it on.
	 */
	public SymbolAlias alias = SymbolAlias.BASIC;
	public SymbolStatus status;
	public CurrencyCode baseCurrency;
	public CurrencyCode quoteCurrency;
	/**
	 * This is the version Versioned reports. id and imageId are not used for it.
	 */
	public int version;
	public long imageId;
	public BigDecimal maxLeavingOffset;
	public BigDecimal minLeavingOffset;
	public BigDecimal tickPrice;
	/**
	 * PriorityComparator reads no other field.
	 */
	public short sortKey;
	public BigDecimal contractSize;
	public short groupId;
	public BigDecimal scale;
	public short sourceId;
	public BigDecimal tickSize;
	public BigDecimal maxTradingVolume;
	/**
	 * Both symbol extractors key on this. Two symbols with equal symbolId share one map key.
	 */
	public short symbolId;
	public byte precision;
	public MarginFormulaType marginFormula;
	public BigDecimal tradingVolumeStep;
	public BigDecimal contractMarginRatio;
	public BigDecimal minTradingVolume;
	public BigDecimal orderMarginRatio;
	public BigDecimal leavingOffsetStep;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public int getVersion() {
		// Version comparisons use version.
		return this.version;
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public SymbolInfo copy() {
		// Copies all thirty fields. The BigDecimal values are shared, which is enough because
		// BigDecimal is immutable. The three order config objects are shared references, not
		// copies.
		SymbolInfo newInstance = new SymbolInfo();
		newInstance.id = id;
		newInstance.precision = precision;
		newInstance.name = name;
		newInstance.type = type;
		newInstance.alias = alias;
		newInstance.scale = scale;
		newInstance.status = status;
		newInstance.version = version;
		newInstance.groupId = groupId;
		newInstance.imageId = imageId;
		newInstance.symbolId = symbolId;
		newInstance.sourceId = sourceId;
		newInstance.tickSize = tickSize;
		newInstance.tickPrice = tickPrice;
		newInstance.sortKey = sortKey;
		newInstance.contractSize = contractSize;
		newInstance.baseCurrency = baseCurrency;
		newInstance.quoteCurrency = quoteCurrency;
		newInstance.minTradingVolume = minTradingVolume;
		newInstance.maxTradingVolume = maxTradingVolume;
		newInstance.minLeavingOffset = minLeavingOffset;
		newInstance.maxLeavingOffset = maxLeavingOffset;
		newInstance.basicConfig = basicConfig;
		newInstance.comboConfig = comboConfig;
		newInstance.leaveConfig = leaveConfig;
		newInstance.orderMarginRatio = orderMarginRatio;
		newInstance.leavingOffsetStep = leavingOffsetStep;
		newInstance.tradingVolumeStep = tradingVolumeStep;
		newInstance.contractMarginRatio = contractMarginRatio;
		newInstance.marginFormula = marginFormula;
		return newInstance;
	}

	/**
	 * This is a raw Comparator whose compare casts both arguments to SymbolInfo, so any other
	 * element type throws ClassCastException.
	 */
	public static final class PriorityComparator implements Comparator {

		private final boolean ascending;

		public PriorityComparator(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(Object quote1Obj, Object quote2Obj) {
			SymbolInfo quote1 = (SymbolInfo)quote1Obj;
			SymbolInfo quote2 = (SymbolInfo)quote2Obj;
			return CompareUtils.compareShort(quote1.sortKey, quote2.sortKey, ascending);
		}
	}
}
