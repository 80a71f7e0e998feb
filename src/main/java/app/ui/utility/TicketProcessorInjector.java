package app.ui.utility;

/**
 * Fills WebPageTask.ticketProcessor from ticketProvider.
 */
public final class TicketProcessorInjector implements g.a {

    public final h.a.a<TicketUrlProcessor> ticketProvider;

    public TicketProcessorInjector(h.a.a<TicketUrlProcessor> ticketProvider) {
        this.ticketProvider = ticketProvider;
    }

    @Override
    public void a(Object instance) {
        WebPageTask task = (WebPageTask) instance;
        // Casting null succeeds, so a null instance reaches this check and fails with a message.
        if (task == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }

        task.ticketProcessor = ticketProvider.get();
    }

}
