/*
 * Injects InvitePresenter's four dependencies (Gson, EventBus, OkHttpClient and InviteStore),
 * taking one instance from each provider on every injectMembers call. The instance is cast before
 * the null check, so an object of another type fails with ClassCastException, while null passes
 * the cast and is then rejected by requireNonNull.
 */
package app.invite.impl;

import app.event.bus.EventBus;
import app.invite.InviteStore;

import com.google.gson.Gson;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InviteStoreInjector implements MembersInjector {
  public final Provider<Gson> gsonProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<OkHttpClient> httpClientProvider;

  public final Provider<InviteStore> inviteStoreProvider;

  public InviteStoreInjector(Provider<Gson> gsonProvider,
      Provider<EventBus> eventBusProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<InviteStore> inviteStoreProvider) {
    this.gsonProvider = gsonProvider;
    this.eventBusProvider = eventBusProvider;
    this.httpClientProvider = httpClientProvider;
    this.inviteStoreProvider = inviteStoreProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    InvitePresenter presenter = (InvitePresenter) instance;
    Objects.requireNonNull(presenter, "Cannot inject members into a null reference");
    presenter.gson = gsonProvider.get();
    presenter.eventBus = eventBusProvider.get();
    presenter.httpClient = httpClientProvider.get();
    presenter.store = inviteStoreProvider.get();
  }
}
