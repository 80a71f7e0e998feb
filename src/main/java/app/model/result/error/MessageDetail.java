/*
 * Holds the key and severity level of a message result and is built only from a Gson JsonObject.
 * Only the key has a getter, and toString shows only the class name.
 */
package app.model.result.error;

import app.model.result.type.MessageLevel;
import app.util.core.StringUtils;
import app.util.text.Strings;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Detail of a {@code MESSAGE} result.
 */
public class MessageDetail implements Serializable {
    
    private String key;

    private MessageLevel level;

    // ctor

    public MessageDetail() {
        super();
    }

    public static MessageDetail fromJson(final JsonObject json) {
        final MessageDetail message = new MessageDetail();
        message.key = json.get("key").getAsString();
        // The level string must match an enum constant name exactly. For example, "WARN" parses,
        // while "warn" or a value outside INFO, WARN and ERROR makes valueOf throw
        // IllegalArgumentException.
        message.level = MessageLevel.valueOf(json.get("level").getAsString());
        return message;
    }

    // properties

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
