/*
 * Model with no fields of its own, whose copy hook does nothing.
 */
package app.bulletin;

import app.request.session.BaseModel;
import app.session.model.Model;

public class EmptyModel extends BaseModel {
    @Override
    public void onCopied(final Model model) {
    }
}
