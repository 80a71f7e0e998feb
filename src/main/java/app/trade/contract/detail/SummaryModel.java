/*
 * Carries a DeleteOrderResponse and an optional override text for the summary dialog.
 */
package app.trade.contract.detail;

import app.order.validation.OrderValidator;
import app.amount.Formatters;
import app.trading.response.order.DeleteOrderResponse;
import app.util.core.StringUtils;

import java.util.Objects;

public class SummaryModel {

    public OrderValidator     source;
    public DeleteOrderResponse   data;
    public String                text;

    /**
     * Returns text when it is non-empty. Otherwise it requires source, returns an empty string for
     * null data, and in any other case formats data.result with an empty fallback.
     */
    public String getDisplayText() {
        final DeleteOrderResponse data = this.data;
        if (!StringUtils.isEmpty(text)) {
            return text;
        }
        Objects.requireNonNull(source);
        return data == null ? "" : Formatters.objectNameOr(data.result, "");
    }
}
