/*
 * Base message item giving default title and description resource ids and a null model, which
 * subclasses override; cookie and summary are public fields, and CompanyMessageItem parses cookie
 * to build its model.
 */
package app.message.impl;

import app.message.MessageItem;
import app.session.model.Model;
import jp.lightfx.fx.R;

public abstract class AbstractMessageItem implements MessageItem {
    // Attributes
    public String cookie;
    public String summary;


    // String
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    // Property
    @Override
    public int getTitle() {
        return R.string.c_;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.bi;
    }

    @Override
    public <T extends Model> T getModel() {
        return null;
    }
}
