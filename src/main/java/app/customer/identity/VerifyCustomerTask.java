/*
 * Sends the identity and the stored unique id to updateAccount as a Callable, then saves the
 * returned unique id under the same key that VerifyController reads. When the state has no extra
 * value, it also reconnects and queries records. The result has the same shape as IdentityTask's:
 * (RemotingResult, (update result, records or null)).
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

public class VerifyCustomerTask implements Callable {

	public final VerifyController controller;
	public final Model model;
	public final String identity;

	public VerifyCustomerTask(VerifyController abstractRequestTask, Model model, String identity) {
		this.controller = abstractRequestTask;
		this.model = model;
		this.identity = identity;
	}

	@Override
	public Object call() throws InterruptedException, ExecutionException {
		Record record = model.getRecord();
		VerifyState appModel = (VerifyState) model;
		GenericPair result = new GenericPair();
		GenericPair ar = new GenericPair<>(RemotingResult.SUCCESS, result);
		AbstractTransferTask abstractRequest = controller;
		int code = VerifyController.CODE;
		
		ApiResult<SessionResponse> a2 = abstractRequest.accountSession.updateAccount(identity, appModel.uniqueId);

		result.first = a2;
		// A null or data-less response skips both saving the id and the reconnect, leaving the
		// outer result at SUCCESS.
		if (a2 != null && a2.isData() && a2.getData() != null){
			controller.dataStore.putPreference("customer.uniqueId", a2.getData().getUniqueId());			
			if(StringUtils.isEmpty(appModel.extra)){
				SessionResponse ci=a2.getData();
				
				RemotingResult r=controller.remoteGateway.reconnect(record, false);
				ar.first=r;	
				if (r.isSuccessful()) {
					int customerId = ci.getCustomerId();	
					String b = ci.getGrantTicket();	
					if (!StringUtils.isEmpty(b)) {
						// get() blocks until the query completes; a failure surfaces through the
						// InterruptedException or ExecutionException that call declares.
						result.second = controller.accountSession.queryRecords(customerId, b, null, false).get();
					}
				}
			}
		}
		return ar;
	}
}
