/*
 * Customer profile with names, two mail values, language, status and maturity, filled by
 * CustomerSnapshot.fromMessage and duplicated through copy.
 */
package app.customer.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerProfileMaturity;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerProfileStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.Language;

import app.client.impl.BaseModel;

import java.io.Serializable;

public final class CustomerProfile extends BaseModel implements Serializable {
    public int version;
    public int id;
    /**
     * fromMessage always sets mail1 and firstName, but sets mail2, lastName and middleName only
     * when the message has them and leaves them null otherwise.
     */
    public String mail1;
    public String mail2;
    public String firstName;
    public String lastName;
    public String middleName;
    public Language language;
    public CustomerProfileStatus status;
    public CustomerProfileMaturity maturity;

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    @Override
    public CustomerProfile copy() {
        // Shallow copy: every field is assigned directly, so unlike CustomerAccount.copy the
        // maturity value is shared with the source and not passed through copyValue.
        final CustomerProfile worker = new CustomerProfile();
        worker.id = id;
        worker.mail1 = mail1;
        worker.mail2 = mail2;
        worker.status = status;
        worker.version = version;
        worker.language = language;
        worker.maturity = maturity;
        worker.lastName = lastName;
        worker.firstName = firstName;
        worker.middleName = middleName;
        return worker;
    }
}
