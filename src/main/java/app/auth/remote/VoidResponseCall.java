/*
 * Defers parsing a maintenance reply until runCallable invokes call, which uses the owning
 * AuthService's parseResponse.
 */
package app.auth.remote;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class VoidResponseCall implements Callable {
    public final AuthService owner;
    public final Response response;

    @Override
    public final Object call() throws IOException {
        // Reuses the owner's shared Void token instead of creating one, and any IOException passes
        // straight out.
        return owner.parseResponse(response, owner.voidResponseType);
    }

    public VoidResponseCall(AuthService owner, Response response) {
        this.owner = owner;
        this.response = response;
    }
}
