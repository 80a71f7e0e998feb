/*
 * A single shared Supplier that returns ServerConfig.INSTANCE.fallbackHost, reading the field at
 * each get call so that later changes are seen.
 */
package app.di.component;

import app.analytics.ServerConfig;

import app.chart.model2.Supplier;

public final class ServerFallbackHostSupplier implements Supplier {
  public static final ServerFallbackHostSupplier INSTANCE = new ServerFallbackHostSupplier();
  
  @Override
  public final Object get() {
    return ServerConfig.INSTANCE.fallbackHost;
  }
}
