/*
 * Response to setting an account, holding the account name, the result code and a map of accounts.
 */
package app.customer.response;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.client.impl.BaseModel;
import app.client.impl.Entity;
import app.customer.model.CustomerAccount;
import app.util.cache.BoundedCache;

import java.io.Serializable;

public class SetAccountResponse extends Entity implements Serializable {
    public String accountName;
    public CustomerServiceProtoV3.SetAccountResponse.Result result;
    /**
     * The same BoundedCache type that CustomerAccount.fromMessages produces.
     */
    public BoundedCache<CustomerAccount> accounts;

    public SetAccountResponse() {}

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public BaseModel newCopy() {
        return this.copy();
    }

    @Override
    public SetAccountResponse copy() {
        final SetAccountResponse updated = new SetAccountResponse();
        updated.accountName = accountName;
        updated.result = result;
        // The accounts map goes through copyMap with true, while accountName and result are
        // assigned directly.
        updated.accounts = copyMap(accounts, true);
        return updated;
    }
}
