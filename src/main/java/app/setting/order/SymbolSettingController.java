/*
 * Controller keyed controller.setting.symbol whose prepare step resolves the group scope, fetches
 * depth data for it and stores records loaded for the current account in a SymbolSettingModel.
 */
package app.setting.order;

import app.key.GroupScope;
import app.mobile.settings.CandleSet;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SymbolSettingController extends AbstractTransferTask {

    public static final Logger LOG = LoggerFactory.getLogger(SymbolSettingController.class);

    public SymbolSettingController() {
        super("controller.setting.symbol");
    }

    @Override
    public void prepare(Model m, Object... payload) throws InterruptedException, ExecutionException {
        SymbolSettingModel s = (SymbolSettingModel) m;
        GroupScope scope = resolveGroup();
        long accountId = accountSession.getAccountId();
        Future result = requestBuilder.fetchDepthBySide(scope);
        // result.get() blocks until the fetch completes; the loaded records pass through
        // CandleSet.copyOf before they are stored in the model.
        s.symbolData = CandleSet.copyOf(dataStore.loadRecords(accountId, (Map) result.get()));
    }
}
