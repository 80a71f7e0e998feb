/*
 * RecordObserver whose eight callbacks, before and after create, suspend, restart and destroy, all
 * do nothing, so subclasses override only what they need.
 */
package app.bulletin.model.listener;

import app.session.model.Record;

public class NoOpViewListener implements Record.RecordObserver {
    @Override public void onPrevRestart(Record view) { }

    @Override public void onPrevSuspend(Record view) { }

    @Override public void onPostCreate(Record view) { }

    @Override public void onPostSuspend(Record view) { }

    @Override public void onPostDestroy(Record view) { }

    @Override public void onPrevCreate(Record view) { }

    @Override public void onPrevDestroy(Record view) { }

    @Override public void onPostRestart(Record view) {}
}
