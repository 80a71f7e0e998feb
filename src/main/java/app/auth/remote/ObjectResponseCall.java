/*
 * Defers parsing a ping reply until runCallable invokes call, which uses the owning AuthService's
 * parseResponse.
 */
package app.auth.remote;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Response;

public final class ObjectResponseCall implements Callable {
    public final AuthService owner;
    public final Response response;

    @Override
    public final Object call() throws IOException {
        // Reuses the owner's shared Object token instead of creating one, and any IOException
        // passes straight out.
        return owner.parseResponse(response, owner.objectResponseType);
    }

    public ObjectResponseCall(AuthService owner, Response response) {
        this.owner = owner;
        this.response = response;
    }
}
