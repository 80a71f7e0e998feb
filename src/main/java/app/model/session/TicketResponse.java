package app.model.session;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

public class TicketResponse implements Serializable {

    private String serviceTicket;

    // ctor

    public TicketResponse() {
        super();
    }

    // properties

    public String getServiceTicket() {
        return serviceTicket;
    }

    // public methods

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        final ConcurrentMap<String, Pattern> patterns = StringUtils.patternCache;
        // Only the class name and brackets are passed in, giving "TicketResponse[]" with no ticket
        // value.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
