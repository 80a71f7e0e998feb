/*
 * Account model built from account messages and copied for reuse: fromMessages turns a list of
 * messages into a BoundedCache keyed by account id, and copy duplicates one account, sharing some
 * fields and passing the others through copyValue.
 */
package app.customer.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerAccountMaturity;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerAccountStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMailTypes;

import app.client.api.proto.CustomerMessages;
import app.client.impl.BaseModel;
import app.util.cache.BoundedCache;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.util.List;

public final class CustomerAccount extends BaseModel implements Serializable {
    public int version;
    public long id;
    public short groupId;
    public CurrencyCode currency;
    public CustomerAccountStatus status;
    public CustomerAccountMaturity maturity;
    public CustomerMailTypes mailConfig1;
    public CustomerMailTypes mailConfig2;

    public static BoundedCache<CustomerAccount> fromMessages(final List<CustomerMessages.AccountMessage> messages) {
        // The map is sized to the message count; with zero messages the loop is skipped and an
        // empty map is returned.
        final int capacity = ListUtils.size(messages);
        BoundedCache<CustomerAccount> accounts = MapUtils.newBoundedMap(capacity);
        if (capacity > 0) {
            for (final CustomerMessages.AccountMessage m : messages) {
                final long id = m.getId();
                CustomerAccount worker = new CustomerAccount();
                worker.id = m.getId();
                worker.version = m.getVersion();
                // The cast keeps only the low 16 bits, so a group id of 70000 becomes 4464.
                worker.groupId = (short)m.getGroupId();
                worker.mailConfig1 = new CustomerMailTypes(m.getMailConfig1());
                worker.mailConfig2 = new CustomerMailTypes(m.getMailConfig2());
                // The byte casts keep the low 8 bits before parsing, so a status of 300 is parsed
                // as 44.
                worker.status = CustomerAccountStatus.parse((byte)m.getStatus());
                worker.currency = CurrencyCode.parse(m.getDepositCurrency());
                worker.maturity = new CustomerAccountMaturity((byte)m.getMaturity());
                accounts.put(id, worker);
            }
        }
        return accounts;
    }

    @Override
    public String toString() {
        // Prints only the class name, e.g. CustomerAccount[], with no field values.
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public CustomerAccount copy() {
        // status and currency are shared by reference, while maturity and both mail configs go
        // through copyValue with true.
        final CustomerAccount worker = new CustomerAccount();
        worker.id = id;
        worker.status = status;
        worker.version = version;
        worker.groupId = groupId;
        worker.maturity = copyValue(this.maturity, true);
        worker.mailConfig1 = copyValue(this.mailConfig1, true);
        worker.mailConfig2 = copyValue(this.mailConfig2, true);
        worker.currency = currency;
        return worker;
    }
}
