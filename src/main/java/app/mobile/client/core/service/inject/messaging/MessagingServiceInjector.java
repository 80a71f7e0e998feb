/*
 * Sets the messageHandler field of a MessagingService to the EventBus taken from the given
 * provider when injectMembers is called.
 */
package app.mobile.client.core.service.inject.messaging;

import app.event.bus.EventBus;

import cn.zaldetec.erebor.mid.app.domain.google.MessagingService;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class MessagingServiceInjector implements MembersInjector {
  public final Provider<EventBus> provider;
  
  public MessagingServiceInjector(Provider<EventBus> paramProvider) {
    this.provider = paramProvider;
  }
  
  @Override
  public final void injectMembers(Object paramObject) {
    // Any other type makes this cast throw a ClassCastException, while a null passes the cast and
    // is caught by the check below.
    MessagingService messagingService = (MessagingService) paramObject;
    Objects.requireNonNull(messagingService, "Cannot inject members into a null reference");
    // The provider is asked on each injection, so whether services share one bus depends on the
    // provider.
    messagingService.messageHandler = this.provider.get();
  }
}
