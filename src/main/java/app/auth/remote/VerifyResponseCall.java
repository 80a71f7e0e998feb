/*
 * Defers parsing a token verification reply until runCallable invokes call, which uses the owner's
 * parseResponse.
 */
package app.auth.remote;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class VerifyResponseCall implements Callable {
    public final AuthService owner;
    public final Response response;

    @Override
    public final Object call() throws IOException {
        // Creates a fresh VerifyResponseType token on each call, and any IOException passes
        // straight out.
        return owner.parseResponse(response, new VerifyResponseType());
    }

    public VerifyResponseCall(AuthService owner, Response response) {
        this.owner = owner;
        this.response = response;
    }
}
