package app.chart.order;

import java.util.Objects;

public final class QuotePresenterInjector implements g.a {
   public final h.a.a<QuoteLoadTask> controllerProvider;

   public QuotePresenterInjector(h.a.a<QuoteLoadTask> controllerProvider) {
      this.controllerProvider = controllerProvider;
   }

   @Override
   public void a(Object presenter) {
      QuotePresenter instance = (QuotePresenter)presenter;
      // A null presenter fails with this message; controller is taken from the provider on every
      // call.
      Objects.requireNonNull(instance, "Cannot inject members into a null reference");
      instance.controller = this.controllerProvider.get();
   }
}
