package app.remoting.recovery;

import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.event.bus.EventBus;
import app.invite.InviteController;
import app.invite.InviteStore;

import k.a0;

/**
 * Fills AccountSession's public dependency fields, taking one get() from each provider per
 * injection.
 */
public final class AccountSessionMembersInjector implements g.a {
    public final h.a.a<EventBus> busProvider;
    public final h.a.a<a0> httpClientProvider;
    public final h.a.a<InviteController> settingsProvider;
    public final h.a.a<InviteStore> preferencesProvider;
    public final h.a.a<SessionApi> authApiProvider;
    public final h.a.a<OrderApi> gatewayProvider;
    public final h.a.a<MessageApi> connectorProvider;

    /**
     * Parameters take connectorProvider before gatewayProvider, unlike the field order, so callers
     * must follow this parameter order.
     */
    public AccountSessionMembersInjector(h.a.a<EventBus> busProvider, h.a.a<a0> httpClientProvider, h.a.a<InviteController> settingsProvider, h.a.a<InviteStore> preferencesProvider, h.a.a<SessionApi> authApiProvider, h.a.a<MessageApi> connectorProvider, h.a.a<OrderApi> gatewayProvider) {
        this.busProvider = busProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.authApiProvider = authApiProvider;
        this.connectorProvider = connectorProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public void a(Object o) {
        AccountSession member = (AccountSession) o;
        // A null target throws NullPointerException, and no provider is called.
        if (member != null) {
            member.bus = this.busProvider.get();
            member.httpClient = this.httpClientProvider.get();
            member.settings = this.settingsProvider.get();
            member.preferences = this.preferencesProvider.get();
            member.authApi = this.authApiProvider.get();
            member.connector = this.connectorProvider.get();
            member.gateway = this.gatewayProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
