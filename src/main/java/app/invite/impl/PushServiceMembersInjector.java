/*
 * Fills a PushService's Gson, EventBus and InviteStore fields from three providers, calling get on
 * each once per injectMembers call. A null target throws NullPointerException before any provider
 * is used, and an object of another type fails at the cast.
 */
package app.invite.impl;

import app.event.bus.EventBus;
import app.invite.InviteStore;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.google.gson.Gson;

public final class PushServiceMembersInjector implements MembersInjector {
  public final Provider<Gson> tokenProvider;
  public final Provider<EventBus> dataProvider;
  public final Provider<InviteStore> repositoryProvider;

  public PushServiceMembersInjector(
      Provider<Gson> tokenProvider,
      Provider<EventBus> dataProvider,
      Provider<InviteStore> repositoryProvider) {
    this.tokenProvider = tokenProvider;
    this.dataProvider = dataProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(Object o) {
    PushService instance = (PushService) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names differ from the fields: tokenProvider supplies prefs and dataProvider
    // supplies subscriptionManager.
    instance.prefs = tokenProvider.get();
    instance.subscriptionManager = dataProvider.get();
    instance.repository = repositoryProvider.get();
  }
}
