/*
 * Copies dependencies from Dagger providers into AccountSession's public fields, calling get()
 * once per provider on each injectMembers call. AccountSession's constructor runs it through the
 * shared component, so all dependencies are set before the constructor assigns its own fields. A
 * null target is rejected with a NullPointerException.
 */
package app.remoting.recovery;

import app.client.api.MessageApi;
import app.client.api.OrderApi;
import app.client.api.SessionApi;
import app.event.bus.EventBus;
import app.invite.InviteController;
import app.invite.InviteStore;

import okhttp3.OkHttpClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSessionMembersInjector implements MembersInjector {
    public final Provider<EventBus> busProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<InviteController> settingsProvider;
    public final Provider<InviteStore> preferencesProvider;
    /**
     * The type is app.client.api.SessionApi, the client API behind the authApi field, not the
     * facade SessionApi that AccountSession implements.
     */
    public final Provider<SessionApi> authApiProvider;
    public final Provider<OrderApi> gatewayProvider;
    public final Provider<MessageApi> connectorProvider;

    /**
     * The parameters take connectorProvider before gatewayProvider, the reverse of the field
     * order, so callers must pass them in this order.
     */
    public AccountSessionMembersInjector(Provider<EventBus> busProvider, Provider<OkHttpClient> httpClientProvider, Provider<InviteController> settingsProvider, Provider<InviteStore> preferencesProvider, Provider<SessionApi> authApiProvider, Provider<MessageApi> connectorProvider, Provider<OrderApi> gatewayProvider) {
        this.busProvider = busProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.authApiProvider = authApiProvider;
        this.connectorProvider = connectorProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public void injectMembers(Object o) {
        // The cast comes before the null check, so a non-AccountSession argument fails with
        // ClassCastException while null passes the cast and reaches the throw below.
        AccountSession member = (AccountSession) o;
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
