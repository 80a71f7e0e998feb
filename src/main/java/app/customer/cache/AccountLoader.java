/*
 * Supplier that, on each get, reads the cache's current snapshot and returns findAccount for the
 * stored account id.
 */
package app.customer.cache;

import app.chart.model2.Supplier;

public final class AccountLoader implements Supplier {
    public final CustomerCache cache;
    public final long accountId;

    @Override
    public final Object get() {
        final CustomerCache cache = this.cache;
        // snapshot is null until a subscription succeeds, so get throws if called before then.
        return cache.snapshot.findAccount(accountId);
    }

    public AccountLoader(final CustomerCache cache, final long accountId) {
        this.cache = cache;
        this.accountId = accountId;
    }
}
