/*
 * Adapts NetworkComponent.getHttpClient to a raw Provider, so every get returns the same
 * OkHttpClient built by that component; a null result raises NullPointerException.
 */
package app.di.component;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Provider {
  public final NetworkComponent module;

  public HttpClientFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final OkHttpClient result = module.getHttpClient();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
