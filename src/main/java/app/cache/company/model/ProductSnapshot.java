/*
 * Carries a float value array with short flags. Both copy and newCopy build a new snapshot that
 * shares the same values array and flags.
 */
package app.cache.company.model;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public final class ProductSnapshot extends BaseModel  implements Serializable {

    public float[] values;
    public short flags;

    @Override
    public BaseModel copy() {
        ProductSnapshot snapshot = new ProductSnapshot();
        // Only the array reference is copied, so changes to its elements are seen through both
        // snapshots.
        snapshot.values = values;
        snapshot.flags = flags;
        return snapshot;
    }

    @Override
    public BaseModel newCopy() {
        ProductSnapshot snapshot = new ProductSnapshot();
        snapshot.values = values;
        snapshot.flags = flags;
        return snapshot;
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
