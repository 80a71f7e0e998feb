/*
 * Sends customer-service RPC requests and maps the replies through per-request callbacks. Each
 * request method fills a protobuf builder and passes it to invoke with a callback that converts
 * the reply, returning a future of the converted result. A pushed CustomerEvent updates each
 * cached customer session whose matches check accepts the new state. fetchOrderList sends account
 * loads to a session cache chosen from the id, creating that cache on first use.
 */
package e.a.a.a.g.e.g.e.h.customer;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import e.a.a.a.h.rpc.annotation.RpcServiceMethod;
import app.util.core.IteratorUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.client.api.OrderApi;
import app.customer.cache.AccountLoader;
import app.customer.cache.CustomerCache;
import app.customer.model.CustomerAccount;
import app.customer.model.CustomerSnapshot;
import app.customer.response.LogoutResponse;
import app.customer.response.ResumeResponse;
import app.customer.response.SetAccountResponse;
import app.customer.response.SubscribeResponse;
import app.customer.state.CustomerState;
import app.client.model.DeviceInfo;
import app.client.api.proto.CustomerMessages.AccountMessage;
import app.service.ClientCache;
import app.service.ServiceBase;
import app.client.base.core.domain.remote.setting.Preset;

public class CustomerServiceClient extends ServiceBase implements OrderApi {
    public CustomerServiceClient() {
        super(CustomerServiceProtoV3.class, CustomerServiceProtoV3.getDescriptor());
    }

    @Override
    public final ListenableFuture<SetAccountResponse> placeOrder(CustomerAccount customerAccount) {
        // Builds a set-account request from the account's fields. Status, maturity and both mail
        // configs are read through their wrapper objects, so each must be non-null. The currency
        // is sent as its display name string.
        CustomerServiceProtoV3.SetAccountRequest.Builder newBuilder = CustomerServiceProtoV3.SetAccountRequest.newBuilder();
        AccountMessage.Builder newBuilder2 = AccountMessage.newBuilder();
        newBuilder2.setId(customerAccount.id);
        newBuilder2.setVersion(customerAccount.version);
        newBuilder2.setGroupId(customerAccount.groupId);
        newBuilder2.setStatus(customerAccount.status.getValue().byteValue());
        newBuilder2.setMaturity(customerAccount.maturity.value);
        newBuilder2.setMailConfig1(customerAccount.mailConfig1.value);
        newBuilder2.setMailConfig2(customerAccount.mailConfig2.value);
        newBuilder2.setDepositCurrency(customerAccount.currency.getDisplayName());
        return invoke(newBuilder.setAccount(newBuilder2.build()).build(), new SetAccountCallback(this));
    }

    @Override
    public ListenableFuture<LogoutResponse> fetchOrder(int customerId, String grantingTicket) {
        // Sends a logout request for the customer id and granting ticket. LogoutCallback turns the
        // reply into a LogoutResponse.
        CustomerServiceProtoV3.LogoutRequest.Builder newBuilder = CustomerServiceProtoV3.LogoutRequest.newBuilder();
        newBuilder.setCustomerId(customerId);
        newBuilder.setGrantingTicket(grantingTicket);
        return invoke(newBuilder.build(), new LogoutCallback(this));
    }

    @Override
    public ListenableFuture<ResumeResponse> amendOrder(int customerId, String grantingTicket,
                                                                                String sessionId,
                                                                                DeviceInfo deviceInfo) {
        // The company id is the protocol byte held by the base service.
        byte companyId = this.protocol;
        CustomerServiceProtoV3.ResumeRequest.Builder newBuilder = CustomerServiceProtoV3.ResumeRequest.newBuilder();
        newBuilder.setCompanyId(companyId);
        newBuilder.setCustomerId(customerId);
        newBuilder.setGrantingTicket(grantingTicket);
        // Session id and device are optional and are set only when present, because protobuf
        // builder setters throw on null. An empty session id is left out entirely.
        if (!StringUtils.isEmpty(sessionId)) {
            newBuilder.setSessionId(sessionId);
        }
        if (deviceInfo != null) {
            newBuilder.setDevice(deviceInfo.toProto());
        }
        return invoke(newBuilder.build(), new ResumeCallback(this));
    }

    @Override
    public ListenableFuture<SubscribeResponse> cancelOrder(int customerId) {
        // Subscribes the given customer to customer events. The reply may carry an initial
        // customer snapshot.
        CustomerServiceProtoV3.SubscribeCustomerEventRequest.Builder newBuilder =
                CustomerServiceProtoV3.SubscribeCustomerEventRequest.newBuilder();
        newBuilder.setCustomerId(customerId);
        return invoke(newBuilder.build(), new SubscribeCustomerCallback(this));
    }

    @RpcServiceMethod(name = "CustomerEvent")
    public void onCustomerEvent(CustomerServiceProtoV3.CustomerEvent customerEvent) {
        // Each cached session is offered its own fresh state built from the same event, so one
        // push can update several sessions.
        for (CustomerCache customerCache : IteratorUtils.asIterable(cache.sessions.values().iterator())) {
            CustomerState customerState = new CustomerState();
            customerState.snapshot = CustomerSnapshot.fromMessage(customerEvent.getCustomer());
            // The version field is filled from the snapshot's customer id, and fullSnapshot is set
            // to true before matches sees the state.
            customerState.version = customerState.snapshot.customerId;
            customerState.fullSnapshot = true;
            // The cache keeps the new snapshot only when matches accepts the state.
            if (customerCache.matches(customerState)) {
                customerCache.snapshot = customerState.snapshot;
            }
        }
    }

    @RpcServiceMethod(name = "LogoutEvent")
    public void onLogoutEvent(CustomerServiceProtoV3.LogoutEvent logoutEvent) {
    }

    @Override
    public ListenableFuture<CustomerAccount> fetchOrderList(long id) {
        ClientCache clientCache = cache;
        Preset preset = Preset.STANDARD;
        // The session key is bits 8 to 39 of the id, so the low byte is dropped. For example, id
        // 0x12345 shifts to 0x123, giving key 291.
        int key = (int) (id >>> 8 & 0xFFFFFFFFL);
        CustomerCache customerCache = clientCache.sessions.get(key);
        // On a miss, a new CustomerCache for the key is built and stored through putIfAbsentOrGet.
        // The cache that call returns is the one the load is submitted to.
        if (customerCache == null) {
            customerCache = MapUtils.putIfAbsentOrGet(clientCache.sessions, key, new CustomerCache(key, this));
        }
        // The loader receives both the session cache and the full id. The returned future comes
        // from the cache's submit.
        return customerCache.submit(new AccountLoader(customerCache, id));
    }
}
