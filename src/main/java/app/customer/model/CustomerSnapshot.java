/*
 * Full customer view built from one customer data message. fromMessage reads the flags, builds the
 * config map, hands the accounts to CustomerAccount.fromMessages and adds the profile when one is
 * present. copy duplicates it, passing the maps through copyMap and the profile through copyValue.
 * findAccount is the lookup AccountLoader reaches through CustomerCache.
 */
package app.customer.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerConfigType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerProfileMaturity;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerProfileStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.Language;

import app.client.api.proto.CustomerMessages;
import app.client.impl.BaseModel;
import app.util.cache.BoundedCache;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.util.List;

public final class CustomerSnapshot extends BaseModel implements Serializable {
    public int type;
    public int customerId;
    public boolean snapshot;
    public CustomerProfile profile;

    public BoundedCache<CustomerConfig> configs;
    public BoundedCache<CustomerAccount> accounts;

    public static CustomerSnapshot fromMessage(final CustomerMessages.CustomerDataMessage message) {
        final CustomerSnapshot worker = new CustomerSnapshot();

        worker.snapshot = message.getSnapshot();
        worker.customerId = message.getCustomerId();

        // Without a type in the message the field keeps its default of 0, so a missing type and an
        // explicit 0 look the same.
        if (message.hasType()) {
            worker.type = message.getType();
        }

        final List<CustomerMessages.ConfigMessage> cms = message.getConfigsList();
        final int capacity = ListUtils.size(cms);
        // Configs are keyed by their own id and the map is sized to the list, so an empty list
        // gives an empty map.
        BoundedCache<CustomerConfig> configs = MapUtils.newBoundedMap(capacity);
        if (capacity > 0) {
            for (final CustomerMessages.ConfigMessage cm : cms) {
                final long id = cm.getId();
                final CustomerConfig config = new CustomerConfig();
                config.id = cm.getId();
                config.value = cm.getConfigValue();
                config.accountId = cm.getAccountId();
                config.version = cm.getVersion();
                config.type = CustomerConfigType.parse((byte)cm.getConfigType());
                configs.put(id, config);
            }
        }
        worker.configs = configs;
        worker.accounts = CustomerAccount.fromMessages(message.getAccountsList());
        // Profile
        if (message.hasProfile()) {
            final CustomerMessages.ProfileMessage m = message.getProfile();
            final CustomerProfile profile = new CustomerProfile();
            profile.id = m.getId();
            profile.mail1 = m.getMail1();
            profile.version = m.getVersion();
            profile.firstName = m.getFirstName();
            profile.language = Language.parse((byte)m.getLanguage());
            profile.status = CustomerProfileStatus.parse((byte)m.getStatus());
            profile.maturity = new CustomerProfileMaturity((byte)m.getMaturity());
            // Optional parts are read only when present, so a missing mail2, lastName or
            // middleName stays null instead of taking the getter's default.
            if (m.hasMail2()) {
                profile.mail2 = m.getMail2();
            }
            if (m.hasLastName()) {
                profile.lastName = m.getLastName();
            }
            if (m.hasMiddleName()) {
                profile.middleName = m.getMiddleName();
            }
            worker.profile = profile;
        }
        return worker;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public CustomerSnapshot copy() {
        final CustomerSnapshot worker = new CustomerSnapshot();
        worker.type = type;
        worker.snapshot = snapshot;
        worker.customerId = customerId;
        // Profile and both maps go through copyValue and copyMap with true, while type, snapshot
        // and customerId are plain values.
        worker.profile = copyValue(profile, true);
        worker.configs = copyMap(configs, true);
        worker.accounts = copyMap(accounts, true);
        return worker;
    }

    public CustomerAccount findAccount(final long id) {
        final BoundedCache<CustomerAccount> accounts = this.accounts;
        // Returns null when no account map is set, as on a snapshot made by the no-arg constructor
        // and never filled; otherwise it returns whatever the map gives for the id.
        return accounts == null ? null : accounts.get(id);
    }
}
