/*
 * CompanyCacheService.start attaches this to the fetchTicker future. A successful reply sets the
 * service's sequence and state2 and completes the promise. Any other result fails the promise and
 * sets owner.state to new State(false).
 */
package app.cache.company.updater;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;

import e.a.a.a.g.e.g.e.h.h.company.CompanyEvent;
import e.a.a.a.g.e.g.e.h.h.subscription.CompanyEventResponse;
import app.client.impl.AsyncTask.Promise;
import app.client.impl.AsyncTask.State;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.rpc.RpcMessageException;

import java.util.concurrent.TimeUnit;

/**
 * Callback handler for company event subscription response.
 * 
 * <p>Stores the initial snapshot from the server and completes the promise;
 * any failure fails the promise instead.</p>
 */
public final class SubscribeCallback implements ListenableFuture.Listener {
	public final CompanyCacheService owner;
	public final Promise listener;

	public SubscribeCallback(CompanyCacheService owner, Promise listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onComplete(final ListenableFuture future) {
		try {
			// onComplete runs once the future is done, so a zero timeout reads the result without
			// waiting. A future that is not yet done would throw here and take the failure path.
			CompanyEventResponse response = (CompanyEventResponse)future.get(0, TimeUnit.MILLISECONDS);
			if (response.result == CompanyServiceProtoV3.SubscribeCompanyEventResponse.Result.SUCCESS) {
				CompanyEvent event = response.event;
				owner.sequence = event.version;
				// state2 is filled before listener.complete, so work started by the completed
				// promise can read the snapshot.
				owner.state2 = CompanyState.fromEvent(event);
				listener.complete();
				owner.state = new State(true);
			}
			else {
				// A non-success result is thrown so that the single catch block handles it like
				// any other failure.
				throw new RpcMessageException(response.toString());
			}
		}
		catch (Throwable cause) {
			listener.fail(cause);
			owner.state = new State(false);
		}
	}
}
