/*
 * A ResultFuture whose getResult saves the SymbolInfo through the owner's dataStore, under the
 * account id from accountSession. It skips the save when the SymbolInfo is null and yields
 * Boolean.TRUE either way.
 */
package app.request.session;

import app.mobile.settings.SymbolInfo;
import app.remoting.ResultFuture;
import org.slf4j.Logger;

public class SuspendAction extends ResultFuture {

    public final AbstractTransferTask owner;
    public final SymbolInfo symbolInfo;

    public SuspendAction(
            AbstractTransferTask owner,
            boolean nonBlocking, SymbolInfo symbolInfo
    ) {
        super(nonBlocking);

        this.owner = owner;
        this.symbolInfo = symbolInfo;
    }

    @Override
    public Object getResult() {
        AbstractTransferTask t = this.owner;
        // A null symbolInfo skips saving but still returns TRUE, so callers cannot tell whether
        // anything was stored.
        if (this.symbolInfo != null) {
            t.dataStore.saveSettings(t.accountSession.getAccountId(),
                    this.symbolInfo);
        }

        Logger logger = AbstractTransferTask.LOGGER;
        if (t.tracing) {
            String name = this.owner.name;
        }
        return Boolean.TRUE;
    }
}
