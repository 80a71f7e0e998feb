/*
 * Declares asynchronous order calls, each returning a ListenableFuture of a customer response
 * type. placeOrder takes a CustomerAccount and fetchOrderList takes a long id and yields a
 * CustomerAccount. The others take an int order id.
 */
package app.client.api;

import app.client.model.DeviceInfo;
import app.customer.model.CustomerAccount;
import app.customer.response.LogoutResponse;
import app.customer.response.ResumeResponse;
import app.customer.response.SetAccountResponse;
import app.customer.response.SubscribeResponse;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public interface OrderApi {

    ListenableFuture<SetAccountResponse> placeOrder(CustomerAccount account);

    ListenableFuture<LogoutResponse> fetchOrder(int orderId, String symbol);

    ListenableFuture<ResumeResponse> amendOrder(int orderId, String orderType, String orderPrice, DeviceInfo deviceInfo);

    ListenableFuture<SubscribeResponse> cancelOrder(int orderId);

    ListenableFuture<CustomerAccount> fetchOrderList(long orderId);
}
