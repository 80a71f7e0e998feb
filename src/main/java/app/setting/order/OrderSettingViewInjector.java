/*
 * Injects the order view's presenter field from a provider.
 */
package app.setting.order;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class OrderSettingViewInjector implements MembersInjector
{
    public final Provider<OrderSettingLoader> provider;

    public OrderSettingViewInjector(final Provider<OrderSettingLoader> a){
        provider = a;
    }

    @Override
    public void injectMembers(final Object b)
    {
        // Null fails with the given message and a non-OrderSettingView fails at the cast, before
        // any field is set.
        final OrderSettingView s_ = Objects.requireNonNull((OrderSettingView)b, "Cannot inject members into a null reference");
        s_.presenter = this.provider.get();
    }
}
