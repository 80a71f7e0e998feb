/*
 * Versioned holder for a single CustomerSnapshot, with no logic of its own.
 */
package app.customer.state;

import app.client.impl.Versioned;
import app.customer.model.CustomerSnapshot;

public final class CustomerState extends Versioned {
    public CustomerSnapshot snapshot;
}
