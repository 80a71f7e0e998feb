package app.remoting.recovery;

import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.event.bus.EventBus;
import app.invite.InviteController;
import app.remoting.facade.SessionApi;

import java.util.Objects;

/**
 * Fills RemotingClient's injected fields. It runs from the RemotingClient constructor, before that
 * constructor's final fields are assigned.
 */
public final class RemotingClient_MembersInjector implements g.a {
  public final h.a.a<EventBus> listenerProvider;
  public final h.a.a<InviteController> connectivityProvider;
  public final h.a.a<SessionApi> sessionProvider;
  public final h.a.a<MessageApi> statusMonitorProvider;
  public final h.a.a<OrderApi> sessionHolderProvider;
  public RemotingClient_MembersInjector(
      h.a.a<EventBus> listenerProvider,
      h.a.a<InviteController> connectivityProvider,
      h.a.a<SessionApi> sessionProvider,
      h.a.a<MessageApi> statusMonitorProvider,
      h.a.a<OrderApi> sessionHolderProvider) {
    this.listenerProvider = listenerProvider;
    this.connectivityProvider = connectivityProvider;
    this.sessionProvider = sessionProvider;
    this.statusMonitorProvider = statusMonitorProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public void a(Object o) {
    RemotingClient instance = (RemotingClient) o;
    // Casting null succeeds, so this check is what rejects a null target.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each provider is queried once per injection, in field order.
    instance.listener = listenerProvider.get();
    instance.connectivity = connectivityProvider.get();
    instance.session = sessionProvider.get();
    instance.statusMonitor = statusMonitorProvider.get();
    instance.sessionHolder = sessionHolderProvider.get();
  }
}
