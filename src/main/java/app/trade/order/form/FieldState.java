/*
 * Serializable holder pairing order flags with an account record; copy builds a new holder whose
 * flags come from CopyUtils.copyOf of this one's.
 */
package app.trade.order.form;

import app.chart.model2.Copyable;
import app.mobile.settings.OrderFlags;
import app.session.model.Record;
import app.util.core.CopyUtils;

import java.io.Serializable;

public class FieldState implements Copyable, Serializable {
    public OrderFlags state;
    public Record account;

    @Override
    public Object copy() {
        final FieldState fieldState = new FieldState();
        fieldState.state = CopyUtils.<OrderFlags>copyOf(this.state);
        return fieldState;
    }
}
