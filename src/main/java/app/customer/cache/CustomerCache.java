/*
 * Async task that holds the customer snapshot for one group: start sends a request through the
 * OrderApi client with groupId and hands the result to a SubscribeHandler, which stores the
 * snapshot and reports to the given promise.
 */
package app.customer.cache;

import app.client.api.OrderApi;
import app.client.impl.AsyncTask;
import app.customer.model.CustomerSnapshot;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerCache extends AsyncTask {
    public static final Logger log = LoggerFactory.getLogger(CustomerCache.class);

    /**
     * Volatile so that a reader such as AccountLoader sees the snapshot that SubscribeHandler
     * stores.
     */
    public volatile CustomerSnapshot snapshot;
    public int groupId;
    public OrderApi client;

    public CustomerCache(final int groupId, final OrderApi client) {
        super("service.cache.customer");
        this.groupId = groupId;
        this.client = client;
    }

    @Override
    public void start(final AsyncTask.Promise listener) {
        final OrderApi client = this.client;
        client.cancelOrder(groupId).addListener(new SubscribeHandler(this, listener));
    }
}
