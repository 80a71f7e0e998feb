/*
 * Background result task that saves the symbol settings list held by a SymbolSettingModel for the
 * current account through the controller's data store, yielding Boolean.TRUE.
 */
package app.setting.order;

import java.util.List;

import app.mobile.settings.CandleSet;
import app.remoting.ResultFuture;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;
import org.slf4j.Logger;

public class SaveGraphSettingTask extends ResultFuture {
    public final Model model;
    public final SymbolSettingController controller;

    /**
     * z is passed straight to ResultFuture, and model must be a SymbolSettingModel or getResult
     * fails on the cast.
     */
    public SaveGraphSettingTask(SymbolSettingController symbolSettingController, boolean z, Model model) {
        super(z);
        this.controller = symbolSettingController;
        this.model = model;
    }

    @Override
    public Object getResult() {
        // A null or empty list is passed to updateRecords as it is.
        List<CandleSet> list = ((SymbolSettingModel) this.model).symbolData;
        AbstractTransferTask task = this.controller;
        Logger logger = SymbolSettingController.LOGGER;
        // An exception from updateRecords leaves execute without a value; otherwise the result is
        // always TRUE.
        task.dataStore.updateRecords(task.accountSession.getAccountId(), list);
        Logger logger2 = SymbolSettingController.LOGGER;
        String name = this.controller.name;
        return Boolean.TRUE;
    }
}
