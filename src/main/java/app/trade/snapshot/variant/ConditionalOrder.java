/*
 * Carries one conditional order request made up of side, volume, slDeviation, tpDeviation and
 * maxSlippage amounts, a start time, placement and expiry types, and order, quote, product and
 * contract ids. copy gives BaseModel callers a field-by-field duplicate.
 */
package app.trade.snapshot.variant;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model2.ExpireDate;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;

public final class ConditionalOrder extends BaseModel implements Serializable {
	
	public long orderId;
	public Side side;
	public BigDecimal volume;
	public BigDecimal slDeviation;
	public BigDecimal tpDeviation;
	public BigDecimal maxSlippage;
	public ExpireDate startTime;
	public TradingPlaceType placeType;
	public TradingExpireType expireType;
	public long quoteId;
	public int productId;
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
	public ConditionalOrder copy() {
		// Each of the twelve fields is assigned directly. The BigDecimal amounts are immutable, so
		// sharing them cannot let one instance change the other's values, but startTime is a
		// shared ExpireDate reference.
		ConditionalOrder entity = new ConditionalOrder();
		entity.side = side;
		entity.volume = volume;
		entity.orderId = orderId;
		entity.quoteId = quoteId;
		entity.placeType = placeType;
		entity.productId = productId;
		entity.contractId = contractId;
		entity.expireType = expireType;
		entity.startTime = startTime;
		entity.slDeviation = slDeviation;
		entity.tpDeviation = tpDeviation;
		entity.maxSlippage = maxSlippage;
		
		return entity;
	}
}
