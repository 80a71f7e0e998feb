/*
 * Hands out the QuoteLoadTask from AppComponent.provideQuoteLoadTask, asking the component again
 * on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.chart.order.QuoteLoadTask;

import java.util.Objects;

import javax.inject.Provider;

public final class QuoteLoadTaskProvider implements Provider {
  public final AppComponent module;
  
  public QuoteLoadTaskProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    QuoteLoadTask quoteLoadTask = this.module.provideQuoteLoadTask();
    // A null result throws a NullPointerException instead of being returned.
    Objects.requireNonNull(quoteLoadTask, "Cannot return null from a non-@Nullable @Provides method");
    return quoteLoadTask;
  }
}
