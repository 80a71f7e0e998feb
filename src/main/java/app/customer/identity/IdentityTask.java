/*
 * Runs one identity lookup as a Callable and packs its results into nested pairs. The outer pair
 * holds the final RemotingResult and an inner pair; the inner pair holds the account fetch result
 * and, when that step runs, the records query. The records step runs only for an unverified model
 * with an empty identity token, and only after a successful reconnect.
 */
package app.customer.identity;

import app.chart.model2.GenericPair;
import app.model.result.ApiResult;
import app.model.session.SessionResponse;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.session.model.Record;
import app.util.core.StringUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class IdentityTask implements Callable {

	public final IdentityController controller;
	public final Model model;
	public final String identity;

	public IdentityTask(IdentityController abstractRequestTask, Model appModel, String identity) {
		this.controller = abstractRequestTask;
		this.model = appModel;
		this.identity = identity;
	}

	@Override
	public Object call() throws InterruptedException, ExecutionException {
		Record m = model.getRecord();
		IdentityRequestArgs appModel = (IdentityRequestArgs) model;
		GenericPair result = new GenericPair();
		// Example: if the model is already verified, the task returns (SUCCESS, (fetch result,
		// null)); a failed reconnect replaces SUCCESS with that failure and leaves the second slot
		// null.
		GenericPair ar = new GenericPair<>(RemotingResult.SUCCESS, result);
		AbstractTransferTask abstractRequest = controller;
		int code = IdentityController.CODE;
		
		ApiResult<SessionResponse> r1 = abstractRequest.accountSession.fetchAccount(identity);
		result.first = r1;
		if (r1 != null && r1.isData() && 
				!appModel.verified && StringUtils.isEmpty(appModel.identityToken)) {
			SessionResponse ci=r1.getData();
			
			RemotingResult r=controller.remoteGateway.reconnect(m, false);
			ar.first=r;	
			if (r.isSuccessful()) {
				int customerId = ci.getCustomerId();	
				String b = ci.getGrantTicket();	
				if (!StringUtils.isEmpty(b)) {
					result.second = controller.accountSession.queryRecords(customerId, b, null, false).get();
				}
				
			}
		}
		return ar;
	}
}
