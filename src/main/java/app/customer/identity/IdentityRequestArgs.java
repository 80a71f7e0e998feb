/*
 * Request arguments for the identity flow. onCopied writes the three fields onto the model passed
 * in.
 */
package app.customer.identity;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;

public class IdentityRequestArgs extends BaseModel {
    public String identityToken;
    public RecordIdentity identityType;
    public boolean verified;

    @Override
    public void onCopied(Model model2) {
        // The target must be an IdentityRequestArgs, or this cast throws.
        IdentityRequestArgs model = (IdentityRequestArgs) model2;
        model.identityToken = identityToken;
        model.identityType = identityType;
        model.verified = verified;
    }
}
