package app.invite.impl;

import app.event.bus.EventBus;
import app.invite.InviteStore;

/**
 * Fills PushService's injected fields. PushService calls this first in its constructor.
 */
public final class PushServiceMembersInjector implements g.a {
  public final h.a.a<f.c.c.k_2> tokenProvider;
  public final h.a.a<EventBus> dataProvider;
  public final h.a.a<InviteStore> repositoryProvider;

  public PushServiceMembersInjector(
      h.a.a<f.c.c.k_2> tokenProvider,
      h.a.a<EventBus> dataProvider,
      h.a.a<InviteStore> repositoryProvider) {
    this.tokenProvider = tokenProvider;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void a(Object o) {
    // The cast accepts null. The explicit check then rejects it before any field is set.
    PushService instance = (PushService) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = tokenProvider.get();
    instance.subscriptionManager = dataProvider.get();
    instance.repository = repositoryProvider.get();
  }
}
