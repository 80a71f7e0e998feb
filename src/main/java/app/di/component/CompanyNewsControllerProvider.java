/*
 * Hands out the CompanyNewsController from AppComponent.provideCompanyNewsController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.bulletin.CompanyNewsController;

import java.util.Objects;

import javax.inject.Provider;

public final class CompanyNewsControllerProvider implements Provider {
  public final AppComponent module;
  
  public CompanyNewsControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    CompanyNewsController companyNewsController = this.module.provideCompanyNewsController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(companyNewsController, "Cannot return null from a non-@Nullable @Provides method");
    return companyNewsController;
  }
}
