/*
 * Dagger members injector that fills a WebPageTask's ticketProcessor field from a provider.
 * WebPageTask calls it from its constructor.
 */
package app.ui.utility;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TicketProcessorInjector implements MembersInjector {

    public final Provider<TicketUrlProcessor> ticketProvider;

    public TicketProcessorInjector(Provider<TicketUrlProcessor> ticketProvider) {
        this.ticketProvider = ticketProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        WebPageTask task = (WebPageTask) instance;
        // Casting null succeeds, so this check still catches a null instance.
        if (task == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }

        task.ticketProcessor = ticketProvider.get();
    }

}
