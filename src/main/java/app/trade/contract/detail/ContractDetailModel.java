/*
 * Holds what the contract detail dialog displays and works out its description text.
 */
package app.trade.contract.detail;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import app.order.validation.OrderValidator;
import app.amount.Formatters;
import app.trading.response.order.AddOrderResponse;
import app.util.core.StringUtils;

import java.util.Objects;

public class ContractDetailModel {

    public OrderValidator        source;
    public AddOrderResponse      contract;
    public String                description;

    public int                   count;

    public ContractDetailModel() {
        TradeType type = TradeType.OPEN;
    }

    /**
     * A non-empty description wins without checking source. Otherwise a null source throws
     * NullPointerException, a null contract gives an empty string, and any other contract has its
     * text taken from contract.result with an empty fallback.
     */
    public String getDisplayDescription() {
        final AddOrderResponse contract = this.contract;
        if (!StringUtils.isEmpty(description)) {
            return description;
        }
        Objects.requireNonNull(source);
        return contract == null ? "" : Formatters.objectNameOr(contract.result, "");
    }
}
