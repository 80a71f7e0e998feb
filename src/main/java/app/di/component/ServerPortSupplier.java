package app.di.component;

import app.analytics.ServerConfig;

import app.chart.model2.Supplier;

public final class ServerPortSupplier implements Supplier {
  public static final ServerPortSupplier INSTANCE = new ServerPortSupplier();
  
  @Override
  public final Object get() {
    // Reads the field on each get, so later changes to it are seen.
    return ServerConfig.INSTANCE.port;
  }
}
