/*
 * Holds one symbol's id, naming, type, alias, scale and version as built from the protobuf event;
 * getVersion exposes the version and copy duplicates every field.
 */
package app.market.event.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolType;

import java.io.Serializable;
import java.math.BigDecimal;

import app.chart.model2.Versioned;
import app.client.impl.BaseModel;

public final class SymbolInfo extends BaseModel implements Versioned, Serializable
{
	/**
	 * Key of the snapshot pages map.
	 */
	public short symbolId;

	public long imageId;

	public SymbolType type;

	/**
	 * Kept when the event carries no alias.
	 */
	public SymbolAlias alias = SymbolAlias.BASIC;

	public BigDecimal scale;

	/**
	 * Stays 0 when the event carries no source id.
	 */
	public short sourceId;

	public String name;

	public String counterSymbol;

	public String contractSymbol;

	public int version;

	@Override
	public String toString()
	{
		// Prints just the class name with empty brackets, e.g. SymbolInfo[].
		return this.getClass().getSimpleName() + "[" + "]";
	}

	@Override
	public int getVersion()
	{
		return this.version;
	}

	@Override
	public BaseModel newCopy()
	{
		return this.copy();
	}

	@Override
	public SymbolInfo copy()
	{
		final SymbolInfo that = new SymbolInfo();
		that.symbolId = this.symbolId;
		that.name = this.name;
		that.type = this.type;
		that.alias = this.alias;
		that.scale = this.scale;
		that.version = this.version;
		that.imageId = this.imageId;
		that.sourceId = this.sourceId;
		that.counterSymbol = this.counterSymbol;
		that.contractSymbol = this.contractSymbol;
		return that;
	}
}
