/*
 * Dagger members injector for ExecutionHistoryPage. Each injectMembers call asks the provider for
 * a controller and stores it in the page's public controller field. A null page is rejected with
 * NullPointerException before the provider is touched.
 */
package app.trading.order;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class ExecutionHistoryInjector implements MembersInjector<ExecutionHistoryPage> {

  public final Provider<ExecutionHistoryController> controllerProvider;

  public ExecutionHistoryInjector(Provider<ExecutionHistoryController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public void injectMembers(ExecutionHistoryPage instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.controller = controllerProvider.get();
  }
}
