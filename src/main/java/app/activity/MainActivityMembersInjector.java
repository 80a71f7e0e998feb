/*
 * Dagger members injector for MainActivity, called from the activity's constructor: it sets config
 * from busProvider and navigator from prefsProvider, calling get() on each provider for every
 * injection.
 */
package app.activity;

import app.event.bus.EventBus;
import app.invite.IntentHandler;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector {
    @Override
    public void injectMembers(Object object) {
        MainActivity instance = (MainActivity) object;
        // A null argument passes the cast and then fails here with a NullPointerException that
        // carries this message.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.config = busProvider.get();
        instance.navigator = prefsProvider.get();
    }

    public final Provider<EventBus> busProvider;
    public final Provider<IntentHandler> prefsProvider;

    public MainActivityMembersInjector(Provider<EventBus> busProvider, Provider<IntentHandler> prefsProvider) {
        this.busProvider = busProvider;
        this.prefsProvider = prefsProvider;
    }
}
