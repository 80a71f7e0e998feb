/*
 * Serializable holder for one validation failure, with error code, key, type and level stored as
 * strings. Only the code and key have getters, and toString omits every field value.
 */
package app.model.result.error;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public class ValidationError implements Serializable {
    
    private String errorCode;

    private String key;

    private String type;
    
    private String level;

    // ctor
    
    public ValidationError() {
        super();
    }

    // properties

    public String getErrorCode() {
        return errorCode;
    }

    public String getKey() {
        return key;
    }

    // public methods

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }
    
}
