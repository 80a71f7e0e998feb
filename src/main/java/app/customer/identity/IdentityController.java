/*
 * Transfer task registered under controller.customer.identity; IdentityTask uses its sessions and
 * gateway.
 */
package app.customer.identity;

import app.request.session.AbstractTransferTask;

public class IdentityController extends AbstractTransferTask {

	public static final int CODE = 0;

	public IdentityController() {
		super("controller.customer.identity");
	}
}
