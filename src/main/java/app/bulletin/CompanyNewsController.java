/*
 * Transfer task keyed "controller.company.news" that attaches a read-receipt tracker to a
 * CompanyNewsModel before execution and saves it afterwards. onBeforeExecute stores the data
 * store's listener as newsFeed. onCleanup and saveAndMarkFledged each enqueue a "save"
 * SaveRecordAction built with false and that newsFeed.
 */
package app.bulletin;

import app.mobile.settings.ReadReceipts;
import app.request.session.AbstractTransferTask;
import app.request.session.SaveRecordAction;
import app.session.model.Model;

public class CompanyNewsController extends AbstractTransferTask {

    public CompanyNewsController() {
        super("controller.company.news");
    }

    @Override
    public void onBeforeExecute(Model model) {
        ((CompanyNewsModel)model).newsFeed = dataStore.getListener();
    }

    @Override
    public void onCleanup(Model model, Object... args) {
        // The model passed in must be a CompanyNewsModel, or the cast throws ClassCastException.
        ReadReceipts receipts = ((CompanyNewsModel)model).newsFeed;
        enqueue("save", model, tracing, new SaveRecordAction(this, false, receipts));
    }

    /**
     * saveAndMarkFledged dispatches the same "save" action as onCleanup.
     */
    @Override
    public void saveAndMarkFledged(Model model, Object... args) {
        ReadReceipts receipts = ((CompanyNewsModel)model).newsFeed;
        enqueue("save", model, tracing, new SaveRecordAction(this, false, receipts));
    }
}
