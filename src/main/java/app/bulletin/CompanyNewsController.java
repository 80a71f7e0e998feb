package app.bulletin;

import app.mobile.settings.ReadReceipts;
import app.request.session.AbstractTransferTask;
import app.request.session.SaveRecordAction;
import app.session.model.Model;

/**
 * Registered as "controller.company.news"; it loads read receipts into the model and saves them.
 */
public class CompanyNewsController extends AbstractTransferTask {

    public CompanyNewsController() {
        super("controller.company.news");
    }

    /**
     * Receipts from settings replace whatever the model held, before each execution.
     */
    @Override
    public void onBeforeExecute(Model model) {
        ((CompanyNewsModel)model).newsFeed = settings.getReadReceipts();
    }

    @Override
    public void saveModel(Model model, Object... args) {
        ReadReceipts receipts = ((CompanyNewsModel)model).newsFeed;
        dispatch("save", model, async, new SaveRecordAction(this, false, receipts));
    }

    /**
     * Persist dispatches the same "save" action as saveModel.
     */
    @Override
    public void persistModel(Model model, Object... args) {
        ReadReceipts receipts = ((CompanyNewsModel)model).newsFeed;
        dispatch("save", model, async, new SaveRecordAction(this, false, receipts));
    }
}
