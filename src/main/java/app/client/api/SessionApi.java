/*
 * Declares asynchronous session calls whose results are each wrapped in ApiResult. The account and
 * session queries share an int page, a String count and a uniqueId, and updateAccount adds a
 * fourth string.
 */
package app.client.api;

import app.model.result.ApiResult;
import app.model.session.LoginResponse;
import app.model.session.SessionResponse;
import app.model.session.TicketResponse;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public interface SessionApi {

    ListenableFuture<ApiResult<LoginResponse>> login(String info, String second, String third);

    ListenableFuture<ApiResult<Void>> logout();

    ListenableFuture<ApiResult<SessionResponse>> fetchAccount(int page, String count, String uniqueId);

    ListenableFuture<ApiResult<SessionResponse>> updateAccount(int page, String count, String uniqueId, String third);

    ListenableFuture<ApiResult<TicketResponse>> fetchSession(int page, String count,String uniqueId);

    ListenableFuture<ApiResult<Object>> refreshToken(String info);

}
