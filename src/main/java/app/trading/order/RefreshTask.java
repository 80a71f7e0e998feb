/*
 * Future that loads one more page of execution history when the current list's flag is set,
 * returning true if it loaded a page and false otherwise.
 */
package app.trading.order;

import app.session.model.Model;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class RefreshTask extends ResultFuture {
    public final ExecutionHistoryController controller;
    public final Model model;

    public RefreshTask(ExecutionHistoryController controller, boolean primary, Model model) {
        super(primary);
        this.controller = controller;
        this.model = model;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        Model m = model;
        // orders must already be filled by prepare; loadHistory blocks on its fetch, and its
        // exceptions propagate from getResult.
        if (((OrderQueryState) m).orders.flag) {
            controller.loadHistory(m, true);
            return true;
        }
        return false;
    }
}
