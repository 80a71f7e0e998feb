/*
 * ResultFuture action that saves a BulletinSettings bundle through dataStore.insertBatch. A null
 * bundle skips storage, and the action yields Boolean.TRUE in both cases, so its result does not
 * show whether anything was written.
 */
package app.request.session;

import app.mobile.settings.BulletinSettings;
import app.remoting.ResultFuture;

public class SaveBundleAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final BulletinSettings bundle;

    public SaveBundleAction(AbstractTransferTask owner, boolean nonBlocking, BulletinSettings bundle) {
        super(nonBlocking);
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public Object getResult() {
        if (bundle != null)
            owner.dataStore.insertBatch(bundle);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
