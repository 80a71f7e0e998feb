/*
 * Dagger members injector for QuotePresenter: it sets the controller field to whatever the
 * QuoteLoadTask provider returns, and throws NullPointerException with a message when given null.
 */
package app.chart.order;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuotePresenterInjector implements MembersInjector {
   public final Provider<QuoteLoadTask> controllerProvider;

   public QuotePresenterInjector(Provider<QuoteLoadTask> controllerProvider) {
      this.controllerProvider = controllerProvider;
   }

   @Override
   public void injectMembers(Object presenter) {
      QuotePresenter instance = (QuotePresenter)presenter;
      Objects.requireNonNull(instance, "Cannot inject members into a null reference");
      instance.controller = this.controllerProvider.get();
   }
}
