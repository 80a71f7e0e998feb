/*
 * Runnable that opens a route. For any screen key but the deposit view it opens the route URL
 * directly. For the deposit view it shows progress and enqueues a TicketTask, whose TicketCallback
 * opens the URL with the ticket appended.
 */
package app.bulletin;

import java.util.Objects;

import app.session.model.Record.RecordIdentity;
import app.strings.StringLookup;
import view.registry.ViewIds;
import jp.lightfx.fx.R;

public final class TicketRequestTask implements Runnable {
    public final PingListScreen controller;
    public final RecordIdentity screenKey;
    public final String route;

    public TicketRequestTask(PingListScreen controller, RecordIdentity screenKey, String route) {
        this.controller = controller;
        this.screenKey = screenKey;
        this.route = route;
    }

    @Override
    public final void run() {
        final PingListScreen screen = this.controller;
        final RecordIdentity recordIdentity = this.screenKey;
        final String s = this.route;
        Objects.requireNonNull(screen);
        // Compared by reference against the ViewIds.DEPOSIT instance.
        if (recordIdentity != ViewIds.DEPOSIT) {
            screen.activity.openUrl(s);
        }
        else {
            final CompanyMenuModel model = (CompanyMenuModel) screen.getModel();
            final CompanyMenuController component = (CompanyMenuController) screen.getComponent();
            screen.showProgress();
            // The prefix string plus the route serves both as the ticket request URL and as the
            // builder the callback appends to.
            final StringBuilder sb = new StringBuilder(StringLookup.getString(R.string.q2) + s);
            final TicketTask ticketTask = new TicketTask(component, false, sb.toString());
            component.enqueue("ticket", model, component.tracing, ticketTask).addListener(new TicketCallback(screen, false, sb));
        }
    }
}
