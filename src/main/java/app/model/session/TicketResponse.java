package app.model.session;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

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
        // Only the class name and brackets are passed in, giving "TicketResponse[]" with no ticket
        // value.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
