/*
 * Carries a SetOrderResponse and an optional override text for the option dialog.
 */
package app.trade.contract.detail;

import app.order.validation.OrderValidator;
import app.amount.Formatters;
import app.trading.response.order.SetOrderResponse;
import app.util.core.StringUtils;

import java.util.Objects;

public class OptionModel {

    public OrderValidator        source;
    public SetOrderResponse data;
    public String                text;

    /**
     * A non-empty text is returned as is. Otherwise source must be non-null or
     * NullPointerException is thrown, and a null data gives an empty string.
     */
    public String getDisplayText() {
        final SetOrderResponse data = this.data;
        if (!StringUtils.isEmpty(text)) {
            return text;
        }
        Objects.requireNonNull(source);
        return data == null ? "" : Formatters.objectNameOr(data.result, "");
    }
}
