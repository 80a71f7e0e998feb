/*
 * Holds the key of an error result. It can be built empty, with a key, or from a Gson JsonObject,
 * and the key can be read or replaced through the getter and setter. toString shows only the class
 * name.
 */
package app.model.result.error;

import app.util.core.StringUtils;
import app.util.text.Strings;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Detail of an {@code ERROR} result.
 */
public class ErrorDetail implements Serializable {

    private String key;

    // ctor

    public ErrorDetail() {
        super();
    }

    public ErrorDetail(final String key) {
        this.key = key;
    }

    /**
     * Reads the "key" member as a string. When that member is missing, Gson's get returns null and
     * getAsString throws a NullPointerException.
     */
    public static ErrorDetail fromJson(final JsonObject json) {
        final ErrorDetail error = new ErrorDetail();
        error.key = json.get("key").getAsString();
        return error;
    }

    // properties

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    // public methods

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
