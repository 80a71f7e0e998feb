/*
 * Model with no fields of its own; onCopied copies nothing.
 */
package app.bulletin;

import app.request.session.BaseModel;
import app.session.model.Model;

public class CompanyAttentionModel extends BaseModel {

    @Override
    public void onCopied(Model model) {
    }
}
