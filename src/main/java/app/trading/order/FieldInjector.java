/*
 * Dagger members injector that sets ModifyOrderFragment.controller from its provider. A null
 * target fails at once with NullPointerException. Each injection calls get() again, so the
 * provider's scoping decides whether instances are shared.
 */
package app.trading.order;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

/**
 * Dagger 实现字段注入类
 */
public final class FieldInjector implements MembersInjector<ModifyOrderFragment> {
    public final Provider<ModifyOrderController> provider;

    public FieldInjector(Provider<ModifyOrderController> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(ModifyOrderFragment target) {
        Objects.requireNonNull(target, "Cannot inject members into a null reference");
        target.controller = provider.get();
    }
}
