/*
 * Serializable session reply carrying a company id, customer id, grant ticket and unique id.
 * Getters cover all but the company id. toString prints only the class name, so no ticket value is
 * shown.
 */
package app.model.session;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public class SessionResponse implements Serializable {
    
    private byte companyId;
    private int customerId;
    private String grantTicket;
    private String uniqueId;

    // ctor

    public SessionResponse() {
        super();
    }

    // properties

    public int getCustomerId() {
        return customerId;
    }

    public String getGrantTicket() {
        return grantTicket;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    // public methods

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
