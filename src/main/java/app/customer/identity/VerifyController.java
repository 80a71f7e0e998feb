/*
 * Transfer task for customer verification. onBeforeExecute copies the stored customer.uniqueId
 * value into the VerifyState, which VerifyCustomerTask later sends with updateAccount.
 */
package app.customer.identity;

import app.request.session.AbstractTransferTask;
import app.session.model.Model;

public class VerifyController extends AbstractTransferTask {
	public static final int CODE = 0;

	public VerifyController() {
		super("controller.customer.verify");
	}

	@Override
	public final void onBeforeExecute(Model model) {
		VerifyState state = (VerifyState) model;
		state.uniqueId = dataStore.resolveUrl("customer.uniqueId", null);
	}
}
