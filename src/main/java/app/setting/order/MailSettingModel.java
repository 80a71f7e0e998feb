/*
 * Session model holding the mail account data; onCopied gives the target a value made by copyValue
 * with its flag set to true.
 */
package app.setting.order;

import app.customer.model.CustomerAccount;
import app.request.session.BaseModel;
import app.session.model.Model;

public class MailSettingModel extends BaseModel {

    public CustomerAccount mailData;

    @Override
    public void onCopied(Model target) {
        MailSettingModel t = (MailSettingModel) target;
        t.mailData = copyValue(mailData, true);
    }

}
