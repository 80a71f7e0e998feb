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

	public int id;
	public String name;
	public SymbolType type;
	public BasicOrderConfig basicConfig;
	public ComboOrderConfig comboConfig;
	public LeaveOrderConfig leaveConfig;
	/**
	 * Defaults to BASIC when the server leaves the alias unset.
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
	public BigDecimal referencePrice;
	public BigDecimal dailyLimit;
	public BigDecimal tickPrice;
	/**
	 * Sort order for PriorityComparator.
	 */
	public short sortKey;
	public BigDecimal stepPrice;
	public short minQty;
	public BigDecimal minAmount;
	public short stepSize;
	public BigDecimal maxQty;
	public BigDecimal maxPrice;
	/**
	 * Both symbol extractors key on this. Two symbols with equal lotSize share one map key.
	 */
	public short lotSize;
	public byte precision;
	public MarginFormulaType marginFormula;
	public BigDecimal marginRate;
	public BigDecimal interestRate;
	public BigDecimal minPrice;
	public BigDecimal makerFee;
	public BigDecimal takerFee;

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
		// Copies every field one by one. A new field must be added here too, or copies silently
		// lose it.
		SymbolInfo newInstance = new SymbolInfo();
		newInstance.id = id;
		newInstance.precision = precision;
		newInstance.name = name;
		newInstance.type = type;
		newInstance.alias = alias;
		newInstance.minAmount = minAmount;
		newInstance.status = status;
		newInstance.version = version;
		newInstance.minQty = minQty;
		newInstance.imageId = imageId;
		newInstance.lotSize = lotSize;
		newInstance.stepSize = stepSize;
		newInstance.maxQty = maxQty;
		newInstance.tickPrice = tickPrice;
		newInstance.sortKey = sortKey;
		newInstance.stepPrice = stepPrice;
		newInstance.baseCurrency = baseCurrency;
		newInstance.quoteCurrency = quoteCurrency;
		newInstance.minPrice = minPrice;
		newInstance.maxPrice = maxPrice;
		newInstance.dailyLimit = dailyLimit;
		newInstance.referencePrice = referencePrice;
		newInstance.basicConfig = basicConfig;
		newInstance.comboConfig = comboConfig;
		newInstance.leaveConfig = leaveConfig;
		newInstance.makerFee = makerFee;
		newInstance.takerFee = takerFee;
		newInstance.marginRate = marginRate;
		newInstance.interestRate = interestRate;
		newInstance.marginFormula = marginFormula;
		return newInstance;
	}

	/**
	 * Raw Comparator. Anything that is not a SymbolInfo fails the cast in compare.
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
			// Orders only by sortKey. Symbols with equal sortKey compare as equal.
			return CompareUtils.compareShort(quote1.sortKey, quote2.sortKey, ascending);
		}
	}
}
