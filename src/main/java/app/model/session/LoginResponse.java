/*
 * Serializable login reply with customer, ticket, redirect and unique-id values. The
 * first-login-token and two-factor flags are stored as ints and exposed as booleans. toString
 * shows only the class name.
 */
package app.model.session;

import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    /**
     * Defaults to 0, so isFirstLoginToken is false unless a value of exactly 1 is assigned.
     */
    private int firstLoginTokenFlag = 0;

    private byte companyId;
    /**
     * Read like the first-login flag: 1 means true, and 0, 2 or any other value means false.
     */
    private int twoFaFlag = 0;

    private int customerId;
    private String grantTicket;
    private String redirectUrl;
    private String uniqueId;

    // ctor

    public LoginResponse() {
        super();
    }

    // properties

    public int getCustomerId() {
        return customerId;
    }

    public String getGrantTicket() {
        return grantTicket;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    // public methods

    public boolean isFirstLoginToken() {
        return firstLoginTokenFlag == 1;
    }

    /**
     * False whenever StringUtils.isEmpty reports the redirect URL as empty.
     */
    public boolean hasRedirectUrl() {
        return !StringUtils.isEmpty(redirectUrl);
    }

    public boolean isTwoFa() {
        return twoFaFlag == 1;
    }

    @Override
    public String toString() {
        // forces StringUtils class initialisation
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

}
