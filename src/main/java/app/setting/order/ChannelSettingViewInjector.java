/*
 * Injects the channel view's controller field from a provider.
 */
package app.setting.order;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class ChannelSettingViewInjector implements MembersInjector
{
    public final Provider<ChannelSettingController> provider;

    public ChannelSettingViewInjector(final Provider<ChannelSettingController> a){
        provider = a;
    }

    @Override
    public void injectMembers(final Object b)
    {
        // A null argument fails here with the given message; an object of another type fails at
        // the cast.
        final ChannelSettingView s_ = Objects.requireNonNull((ChannelSettingView)b, "Cannot inject members into a null reference");
        s_.controller = this.provider.get();
    }
}
