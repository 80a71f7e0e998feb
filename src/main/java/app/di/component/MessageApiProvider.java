/*
 * Hands out the MessageApi from NetworkComponent.provideMessageApi, asking the component again on
 * each get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.client.api.MessageApi;

import java.util.Objects;

import javax.inject.Provider;

public final class MessageApiProvider implements Provider {
  public final NetworkComponent module;
  
  public MessageApiProvider(NetworkComponent paramNetworkComponent) {
    this.module = paramNetworkComponent;
  }
  
  @Override
  public final Object get() {
    MessageApi messageApi = this.module.provideMessageApi();
    // A null result throws a NullPointerException instead of being returned.
    Objects.requireNonNull(messageApi, "Cannot return null from a non-@Nullable @Provides method");
    return messageApi;
  }
}
