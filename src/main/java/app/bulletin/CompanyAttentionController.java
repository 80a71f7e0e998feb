/*
 * Transfer task registered under the key "controller.company.attention", with an empty onCleanup
 * hook.
 */
package app.bulletin;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;

public class CompanyAttentionController extends AbstractTransferTask {

    public CompanyAttentionController() {
        super("controller.company.attention");
    }

    @Override
    public void onCleanup(Model model, Object... args) {
    }
}
