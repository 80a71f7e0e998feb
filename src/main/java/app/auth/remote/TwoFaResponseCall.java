/*
 * Defers parsing a two-factor verification reply until runCallable invokes call, which uses the
 * owner's parseResponse.
 */
package app.auth.remote;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class TwoFaResponseCall implements Callable {
    public final AuthService owner;
    public final Response response;

    @Override
    public final Object call() throws IOException {
        // Creates a fresh TwoFaResponseType token on each call, and any IOException passes
        // straight out.
        return owner.parseResponse(response, new TwoFaResponseType());
    }

    public TwoFaResponseCall(AuthService owner, Response response) {
        this.owner = owner;
        this.response = response;
    }
}
