package app.activity;

import app.event.bus.EventBus;
import app.invite.IntentHandler;

import java.util.Objects;

/**
 * Sets the event bus and intent handler on a MainActivity. It fails fast on a null instance.
 */
public final class MainActivityMembersInjector implements g.a {
    @Override
    public void a(Object object) {
        MainActivity instance = (MainActivity) object;
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.config = busProvider.get();
        instance.navigator = prefsProvider.get();
    }

    public final h.a.a<EventBus> busProvider;
    public final h.a.a<IntentHandler> prefsProvider;

    public MainActivityMembersInjector(h.a.a<EventBus> busProvider, h.a.a<IntentHandler> prefsProvider) {
        this.busProvider = busProvider;
        this.prefsProvider = prefsProvider;
    }
}
