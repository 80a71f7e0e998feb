/*
 * Provider for CompanyAttentionController. Each get calls
 * AppComponent.provideCompanyAttentionController, giving a new injected instance per call, and a
 * null result raises NullPointerException.
 */
package app.di.component;

import app.bulletin.CompanyAttentionController;
import javax.inject.Provider;

public final class ProvideCompanyAttentionControllerFactory implements Provider {
  public final AppComponent component;

  public ProvideCompanyAttentionControllerFactory(AppComponent module) {
    this.component = module;
  }

  @Override
  public Object get() {
    final CompanyAttentionController result = component.provideCompanyAttentionController();
    if(result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
