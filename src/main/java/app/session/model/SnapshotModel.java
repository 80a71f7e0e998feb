/*
 * Marker type for a copyable snapshot, with no members beyond Copyable's copy.
 */
package app.session.model;

import app.chart.model2.Copyable;

public interface SnapshotModel extends Copyable<SnapshotModel> {
}
