/*
 * Contract for a copyable session model: its record, version, payment status, create and update
 * identities and timestamp, plus optional Bundle arguments. BaseModel implements it with volatile
 * fields.
 */
package app.session.model;

import android.os.Bundle;
import app.chart.model2.Copyable;
import app.state.PaymentState;

public interface Model extends Copyable<Model> {

    void setCreateState(Record.RecordIdentity createState);

    void setRecord(Record record);

    void setStatus(PaymentState status);

    PaymentState getStatus();

    long getVersion();

    void setUpdateState(Record.RecordIdentity updateState);

    void setVersion(long version);

    /**
     * BaseModel returns null here, so callers must handle having no arguments.
     */
    Bundle getArguments();

    void setTimestamp(Long timestamp);

    Record getRecord();
}
