/*
 * Holds one currency conversion entry, which the cache keys by alias plus base and quote currency.
 * computeKey gives an instance's key, and computeHash builds the same packing from the three parts
 * alone, so a key can be made without a TradingPair.
 */
package app.cache.company.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.ConvertOperation;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;

import app.client.impl.BaseModel;
import app.util.text.Strings;
import app.util.core.BigDecimalUtils;

import java.io.Serializable;

public class TradingPair extends BaseModel implements Serializable {

	public Short baseId, quoteId;
	public CurrencyCode baseCurrency, quoteCurrency;
	public SymbolAlias alias = SymbolAlias.BASIC;
	public ConvertOperation convertOperation;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	/**
	 * Uses the same packing as computeKey. A null alias or currency throws NullPointerException
	 * when its getValue is called.
	 */
	public static int computeHash(final SymbolAlias alias, final CurrencyCode baseCurrency, final CurrencyCode quoteCurrency) {
		return BigDecimalUtils.packShorts((short)alias.getValue().byteValue(), BigDecimalUtils.packBytes(baseCurrency.getValue(), quoteCurrency.getValue()));
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public TradingPair copy() {
		TradingPair newInstance = new TradingPair();
		newInstance.alias = alias;
		newInstance.baseCurrency = baseCurrency;
		newInstance.quoteCurrency = quoteCurrency;
		newInstance.baseId = baseId;
		newInstance.quoteId = quoteId;
		newInstance.convertOperation = convertOperation;
		return newInstance;
	}

	/**
	 * baseId, quoteId and convertOperation play no part here, so two pairs that differ only in
	 * those fields fall on one map key.
	 */
	public int computeKey() {
		byte baseC = baseCurrency.getValue();
		byte quoteC = quoteCurrency.getValue();
		return BigDecimalUtils.packShorts((short)alias.getValue().byteValue(), BigDecimalUtils.packBytes(baseC, quoteC));
	}
}
