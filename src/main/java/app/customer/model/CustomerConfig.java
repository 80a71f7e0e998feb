/*
 * Config entry tied to an account by accountId; CustomerSnapshot.fromMessage fills it from config
 * messages, and copy gives a field-by-field duplicate.
 */
package app.customer.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerConfigType;

import app.client.impl.BaseModel;

import java.io.Serializable;

public final class CustomerConfig extends BaseModel implements Serializable {
    public int version;
    public long id;
    public long accountId;
    public CustomerConfigType type;
    public String value;

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public CustomerConfig copy() {
        // Every field is assigned directly, so type and value are shared with the source.
        final CustomerConfig worker = new CustomerConfig();
        worker.id = id;
        worker.version = version;
        worker.accountId = accountId;
        worker.type = type;
        worker.value = value;
        return worker;
    }
}
