/*
 * ResultFuture action that hands ReadReceipts to dataStore.addListener. Unlike most sibling
 * actions it uses no account id. Null receipts skip the call, and the action returns Boolean.TRUE
 * in both cases.
 */
package app.request.session;

import app.mobile.settings.ReadReceipts;
import app.remoting.ResultFuture;

public class SaveRecordAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final ReadReceipts receipts;

    public SaveRecordAction(AbstractTransferTask owner, boolean nonBlocking, ReadReceipts receipts) {
        super(nonBlocking);
        this.owner = owner;
        this.receipts = receipts;
    }

    @Override
    public Object getResult() {
        if (receipts != null)
            owner.dataStore.addListener(receipts);
        if (owner.tracing) {
            String name = owner.name;
        }
        return Boolean.TRUE;
    }
}
