package app.di.component;

import javax.inject.Provider;

/**
 * Always returns the same shared httpClient, which is final and never null, so the check cannot
 * fire.
 */
public final class HttpClientFactory implements Provider {
  public final NetworkComponent module;

  public HttpClientFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    final k.a0 result = module.getHttpClient();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
