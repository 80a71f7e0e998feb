/*
 * Serializable parameter set of a label, an account config and message settings; copy builds a new
 * instance from duplicate and copy calls on the latter two and shares the label.
 */
package app.trade.order.form;

import app.chart.model2.Copyable;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.MessageSettings;

import app.util.text.Strings;

import java.io.Serializable;

public class OrderParams implements Copyable, Serializable {
    public String label;
    public AccountConfig filter;
    public MessageSettings sort;

    @Override
    public Object copy() {
        final OrderParams params = new OrderParams();
        params.sort = this.sort.duplicate();
        params.filter = this.filter.copy();
        params.label = this.label;
        return params;
    }

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }
}
