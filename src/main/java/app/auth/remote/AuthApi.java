/*
 * Declares the Retrofit endpoints that AuthService calls. Every method returns an unparsed
 * ResponseBody call, so JSON decoding is left to the caller's response handlers.
 */
package app.auth.remote;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The paths have no leading slash, so Retrofit resolves them against the client's base URL. A
 * returned Call sends nothing until it is enqueued or executed.
 */
public interface AuthApi {

    @POST("customer/ping")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> ping(@Body RequestBody body);

    @POST("customer/service-ticket")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> requestServiceTicket(@Body RequestBody body);

    @POST("customer/login-2fa")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> loginTwoFactor(@Body RequestBody body);

    /**
     * This is the only GET and the only call without a request body, yet it still declares the
     * JSON Content-Type header.
     */
    @GET("service/maintenance/forex")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> getForexMaintenance();

    @POST("customer/verify-token")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> verifyToken(@Body RequestBody body);

    @POST("customer/verify-2fa")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<ResponseBody> verifyTwoFactor(@Body RequestBody body);
}
