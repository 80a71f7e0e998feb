/*
 * Runnable that BaseFragment.dispatchAction posts to the UI thread; when it runs, it builds the
 * screen for the fragment's record id, identity and model, unless the activity finished in the
 * meantime.
 */
package app.bulletin.task;

import app.session.model.Model;
import app.session.model.Record;
import app.ui.view.support.ActivityHelper;

public final class ViewCreateTask implements Runnable {
    public final BaseFragment fragment;
    public final Record.RecordIdentity listener;
    public final Model model;

    public ViewCreateTask(BaseFragment fragment, Record.RecordIdentity listener, Model model) {
        this.fragment = fragment;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public final void run() {
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity)) {
            fragment.activity.buildScreen(fragment.view.getId(), listener, model);
        }
    }
}
