/*
 * Holds what the order result dialog reads: the trade type (OPEN by default), an optional title,
 * the add-order response, a validator, the trading place and the position. getTitle returns title
 * when it is non-empty. Otherwise it returns an empty string when order is null, and
 * Formatters.objectNameOr(order.result, "") when order is set.
 */
package app.trade.contract.detail;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.amount.Formatters;
import app.ids.calc.position.Position;
import app.order.validation.OrderValidator;
import app.trading.response.order.AddOrderResponse;
import app.util.core.StringUtils;

public class OrderViewState {

    public TradeType tradeType = TradeType.OPEN;
    public String title;

    public AddOrderResponse order;


    public OrderValidator account;
    public TradingPlaceType tradingPlaceType;
    public Position product;

    public String getTitle() {
        return
             !StringUtils.isEmpty( this.title ) ?
             this.title :
             this.order == null ? "" : Formatters.objectNameOr( this.order.result, "" );
    }

}
