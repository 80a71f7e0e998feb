/*
 * Fills a GraphSettingModel before the transfer task runs: prepare loads the stored indicator
 * settings for the signed-in account into its settingsData.
 */
package app.setting.order;

import app.session.model.Model;
import app.request.session.AbstractTransferTask;

public class GraphSettingController extends AbstractTransferTask {
    public GraphSettingController() {
        super("controller.setting.graph");
    }

    @Override
    public void prepare(Model model, Object... args) {
        long accountId = this.accountSession.getAccountId();
        ((GraphSettingModel) model).settingsData = this.dataStore.loadProgress(accountId);
    }
}
