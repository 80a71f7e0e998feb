/*
 * Model carried through verification; onCopied copies all four fields into the target, which must
 * itself be a VerifyState or the cast fails.
 */
package app.customer.identity;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.Record;

public class VerifyState extends BaseModel {
	
	public Record.RecordIdentity type;
	public String name;
	public String extra;
	public String uniqueId;
	
	
	@Override
	public void onCopied(Model model) {
		VerifyState vs = (VerifyState) model;
		vs.type = type;
		vs.name = name;
		vs.uniqueId = uniqueId;
		vs.extra=extra;
	}
}
