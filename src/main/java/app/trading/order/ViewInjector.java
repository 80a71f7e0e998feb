/*
 * Dagger members injector that sets PlaceOrderView.controller from its provider. A null target
 * fails at once with NullPointerException. Each injection calls get() again, so the provider's
 * scoping decides whether instances are shared.
 */
package app.trading.order;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

/**
 * Dagger 实现字段注入类
 */
public final class ViewInjector implements MembersInjector<PlaceOrderView> {

    public final Provider<PlaceOrderController> provider;

    public ViewInjector(Provider<PlaceOrderController> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(PlaceOrderView target) {
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        target.controller = provider.get();
    }
}
