/*
 * Contract for an account session: its identifiers, online and active checks, app configuration
 * and token access, and the calls that log in, fetch or update the account, query records, check
 * sync state and disconnect.
 */
package app.remoting.facade;

import app.client.model.AppInfo;
import app.customer.response.ResumeResponse;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.model.result.ApiResult;
import app.model.session.LoginResponse;
import app.model.session.SessionResponse;

public interface SessionApi {
    String getId();
    short getGroupId();
    long getAccountId();
    int getCustomerId();

    boolean checkOnline(boolean ping);

    boolean isActive();

    void updateConfig(AppInfo config);
    AppInfo getSession();
    String getToken();

    /**
     * The login and account calls hand back an ApiResult directly, while the sync check and the
     * record query return futures that the caller has to listen to.
     */
    ApiResult<LoginResponse> login(String userName, String passwordHash, String appId);

    ApiResult<SessionResponse> updateAccount(String sessionToken,
                                        String token);

    ApiResult<SessionResponse> fetchAccount(String username);

    ListenableFuture<Boolean> isSyncedAsync();

    ListenableFuture<ResumeResponse> queryRecords(int since, String sourceId, String sessionToken,
                                               boolean refreshToken);

    void disconnect();

}
