/*
 * Keeps one Provider for each dependency of RemotingClient, and on injectMembers writes the value
 * from each provider into the matching public field. RemotingClient's constructor calls it through
 * the shared AppComponent before it sets up its own metrics recorder and executor.
 */
package app.remoting.recovery;

import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.event.bus.EventBus;
import app.invite.InviteController;
import app.remoting.facade.SessionApi;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemotingClient_MembersInjector implements MembersInjector {
  public final Provider<EventBus> listenerProvider;
  public final Provider<InviteController> connectivityProvider;
  public final Provider<SessionApi> sessionProvider;
  public final Provider<MessageApi> statusMonitorProvider;
  public final Provider<OrderApi> sessionHolderProvider;
  public RemotingClient_MembersInjector(
      Provider<EventBus> listenerProvider,
      Provider<InviteController> connectivityProvider,
      Provider<SessionApi> sessionProvider,
      Provider<MessageApi> statusMonitorProvider,
      Provider<OrderApi> sessionHolderProvider) {
    this.listenerProvider = listenerProvider;
    this.connectivityProvider = connectivityProvider;
    this.sessionProvider = sessionProvider;
    this.statusMonitorProvider = statusMonitorProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public void injectMembers(Object o) {
    // A non-RemotingClient argument fails here with ClassCastException, before the null check.
    RemotingClient instance = (RemotingClient) o;
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each injection calls get() on every provider once, in field order.
    instance.listener = listenerProvider.get();
    instance.connectivity = connectivityProvider.get();
    instance.session = sessionProvider.get();
    instance.statusMonitor = statusMonitorProvider.get();
    instance.sessionHolder = sessionHolderProvider.get();
  }
}
