/*
 * Serializable wrapper around one integer status code, which ApiResult.isOk reads when it is the
 * data payload.
 */
package app.model.status;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public final class ResponseStatus implements Serializable {
    
    /**
     * Defaults to 0 when never assigned, which ApiResult.isOk treats as success.
     */
    private int status;

    // ctor

    public ResponseStatus() {
        super();
    }

    // properties

    public int getStatus() {
        return status;
    }

    // public methods

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
