/*
 * Registers a transfer task under the name controller.company.about whose prepare step leaves the
 * model untouched.
 */
package app.bulletin;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;

public class AboutController extends AbstractTransferTask {
    public AboutController() {
        super("controller.company.about");
    }

    @Override
    public void prepare(final Model model, final Object... state) {
    }
}
