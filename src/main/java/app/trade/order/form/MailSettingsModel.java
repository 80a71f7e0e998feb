/*
 * Holds a name, a locked flag and a CustomerMailTypes set, and copies them so that the copy gets
 * its own CustomerMailTypes object.
 */
package app.trade.order.form;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMailTypes;

import app.chart.model2.Copyable;

import java.io.Serializable;

public class MailSettingsModel implements Copyable, Serializable {

    public String name;

    public boolean locked;

    public CustomerMailTypes mailTypes;

    public MailSettingsModel() {

    }

    @Override
    public Object copy() {
        MailSettingsModel copyObject = new MailSettingsModel();
        copyObject.name = this.name;
        copyObject.locked = this.locked;
        CustomerMailTypes localCustomerMailTypes = this.mailTypes;
        // Needs a non-null mailTypes, or a NullPointerException is thrown.
        copyObject.mailTypes = new CustomerMailTypes(localCustomerMailTypes.value);
        return copyObject;
    }

    @Override
    public String toString() {
        String packageName = getClass().getSimpleName();
        // Only the simple class name and empty brackets go into the text; no field is included.
        return app.util.text.Strings.concat(packageName, "[", "]");
    }
}
