/*
 * Sends the SessionApi session and login requests asynchronously and turns each reply into a
 * future. Each method builds a JSON body with JsonBuilder from the inherited mode and its
 * arguments, serialises it with the inherited gson, and enqueues one AuthApi call. A response goes
 * to runCallable with a small Callable that parses it through parseResponse and a matching
 * TypeToken. A transport failure is passed through toClientException into the future instead. The
 * future is returned before any reply arrives, so callers must wait on it or listen to it.
 */
package app.auth.remote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.client.BaseClient;
import app.client.api.SessionApi;
import app.model.result.ApiResult;
import app.model.session.LoginResponse;
import app.model.session.SessionResponse;
import app.model.session.TicketResponse;
import app.remoting.future.FutureBase;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.json.adapter.JsonBuilder;

import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AuthService extends BaseClient implements SessionApi {

    public static final int NO_FLAGS = 0;
    /**
     * These type tokens are shared by VoidResponseCall and ObjectResponseCall. The anonymous
     * subclass keeps the generic argument at runtime so that parseResponse can read it.
     */
    public final TypeToken voidResponseType = new TypeToken<Void>() {};
    public final TypeToken objectResponseType = new TypeToken<Object>() {};

    // Ping request bodies, reused per grant ticket
    public final Map<String, RequestBody> requestBodyCache = new ConcurrentHashMap<>(2);

    @Override
    public ListenableFuture<ApiResult<TicketResponse>> fetchSession(int customerId, String grantTicket, String serviceUrl) {
        final JsonBuilder jsonBody = new JsonBuilder();
        final SettableFuture<ApiResult<TicketResponse>> future = new SettableFuture<>();

        jsonBody.addNumber("companyId", mode);
        // The byte 21 is sent as serviceType in every JSON body built here except refreshToken's,
        // which holds only the grant ticket.
        jsonBody.addNumber("serviceType", (byte) 21);
        jsonBody.addNumber("customerId", customerId);
        jsonBody.addString("grantTicket", grantTicket);
        jsonBody.addString("serviceUrl", serviceUrl);

        String bodyJson = jsonBody.toJson(gson);

        // The null media type leaves the body without a content type of its own, so the
        // Content-Type header declared on the AuthApi method describes it.
        api.requestServiceTicket(RequestBody.create(null, bodyJson)).enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Parsing runs in runCallable rather than inline here. TicketResponseCall holds
                // this service and the raw response so it can call parseResponse with a
                // TicketResponse token.
                runCallable(future, new app.auth.remote.TicketResponseCall(AuthService.this, response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit calls onFailure when it obtained no usable HTTP response. The future
                // then fails with the converted exception instead of holding an ApiResult.
                future.setException(toClientException(t));
            }
        });

        return future;
    }

    @Override
    public ListenableFuture<ApiResult<Object>> refreshToken(String grantTicket) {
        // A cache hit skips building the JSON. If two threads ask for the same new ticket at once,
        // both may build a body, and the later put replaces the earlier one with identical JSON.
        RequestBody body = requestBodyCache.get(grantTicket);

        if (body == null) {
            JsonBuilder jsonBody = new JsonBuilder();
            jsonBody.addString("grantTicket", grantTicket);
            body = RequestBody.create(null, jsonBody.toJson(gson));
            requestBodyCache.put(grantTicket, body);
        }

        final SettableFuture<ApiResult<Object>> future = new SettableFuture<>();
        // Posts to the ping endpoint and parses the reply as a plain Object through
        // objectResponseType.
        api.ping(body).enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                runCallable(future, new app.auth.remote.ObjectResponseCall(AuthService.this, response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.setException(toClientException(t));
            }
        });

        return future;
    }

    @Override
    public ListenableFuture<ApiResult<Void>> logout() {
        final SettableFuture<ApiResult<Void>> future = new SettableFuture<>();

        // Issues a GET to the forex maintenance endpoint with no body and parses the reply against
        // Void through voidResponseType.
        api.getForexMaintenance().enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                runCallable(future, new app.auth.remote.VoidResponseCall(AuthService.this, response));

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.setException(toClientException(t));
            }
        });

        return future;
    }

    @Override
    public ListenableFuture<ApiResult<LoginResponse>> login(String loginId, String password, String uniqueId) {
        final SettableFuture<ApiResult<LoginResponse>> future = new SettableFuture<>();

        final JsonBuilder jsonBody = new JsonBuilder();
        jsonBody.addNumber("companyId", mode);
        jsonBody.addString("uniqueId", uniqueId);
        jsonBody.addNumber("serviceType", (byte) 21);
        // sourceType is a fixed string, so every login reports the same source whatever the caller
        // passes.
        jsonBody.addString("sourceType", "NTD_FX_ANDROID");
        jsonBody.addString("loginId", loginId);
        jsonBody.addString("password", password);

        // Posts the credentials to login-2fa, and LoginResponseCall parses the reply into a
        // LoginResponse.
        api.loginTwoFactor(RequestBody.create(null, jsonBody.toJson(gson))).enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                runCallable(future, new app.auth.remote.LoginResponseCall(AuthService.this, response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.setException(toClientException(t));
            }
        });

        return future;
    }

    @Override
    public ListenableFuture<ApiResult<SessionResponse>> fetchAccount(int customerId, String grantTicket, String firstLoginToken) {
        final SettableFuture<ApiResult<SessionResponse>> future = new SettableFuture<>();
        final JsonBuilder jsonBody = new JsonBuilder();

        jsonBody.addNumber("companyId", mode);
        jsonBody.addNumber("customerId", customerId);
        jsonBody.addNumber("serviceType", (byte) 21);
        jsonBody.addString("grantTicket", grantTicket);
        jsonBody.addString("firstLoginToken", firstLoginToken);

        // Sends the first-login token with the grant ticket to verify-token and parses the reply
        // as a SessionResponse.
        api.verifyToken(RequestBody.create(null, jsonBody.toJson(gson))).enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                runCallable(future, new app.auth.remote.VerifyResponseCall(AuthService.this, response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.setException(toClientException(t));
            }
        });

        return future;
    }

    @Override
    public ListenableFuture<ApiResult<SessionResponse>> updateAccount(int customerId, String grantTicket, String twoFaCode, String uniqueId) {
        final SettableFuture<ApiResult<SessionResponse>> future = new SettableFuture<>();
        final JsonBuilder jsonBody = new JsonBuilder();

        jsonBody.addNumber("companyId", mode);
        jsonBody.addNumber("serviceType", (byte) 21);
        jsonBody.addNumber("customerId", customerId);
        jsonBody.addString("uniqueId", uniqueId);
        jsonBody.addString("grantTicket", grantTicket);
        jsonBody.addString("twoFaCode", twoFaCode);

        // Sends the two-factor code to verify-2fa. TwoFaResponseCall parses the reply as a
        // SessionResponse, the same type that fetchAccount yields.
        api.verifyTwoFactor(RequestBody.create(null, jsonBody.toJson(gson))).enqueue(new FutureBase<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                runCallable(future, new app.auth.remote.TwoFaResponseCall(AuthService.this, response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                future.setException(toClientException(t));
            }
        });

        return future;
    }
}
