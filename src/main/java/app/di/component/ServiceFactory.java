/*
 * Hands out the RequestContext returned by the NetworkComponent's getTransport() on every get()
 * call, and throws a NullPointerException when that call returns null.
 */
package app.di.component;

import app.service.RequestContext;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
  public final NetworkComponent module;

  public ServiceFactory(NetworkComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    RequestContext context = module.getTransport();
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
