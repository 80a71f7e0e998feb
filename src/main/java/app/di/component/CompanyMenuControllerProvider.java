/*
 * Hands out the CompanyMenuController from AppComponent.provideCompanyMenuController, asking the
 * component again on every get call, so instance sharing is up to the component.
 */
package app.di.component;

import app.bulletin.CompanyMenuController;

import java.util.Objects;

import javax.inject.Provider;

public final class CompanyMenuControllerProvider implements Provider {
  public final AppComponent module;
  
  public CompanyMenuControllerProvider(AppComponent paramAppComponent) {
    this.module = paramAppComponent;
  }
  
  @Override
  public final Object get() {
    CompanyMenuController companyMenuController = this.module.provideCompanyMenuController();
    // A null result throws a NullPointerException here rather than reaching the injector.
    Objects.requireNonNull(companyMenuController, "Cannot return null from a non-@Nullable @Provides method");
    return companyMenuController;
  }
}
