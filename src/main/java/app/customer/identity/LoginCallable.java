package app.customer.identity;

import app.chart.model2.GenericPair;
import app.client.model.AppInfo;
import app.client.model.DeviceInfo;
import app.customer.response.ResumeResponse;
import app.model.result.ApiResult;
import app.model.session.LoginResponse;
import app.session.model.Model;
import app.session.model.Record;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Callable to perform login in a background thread.
 *
 * Responsibilities:
 * <ul>
 *   <li>Send the session record through the remote gateway.</li>
 *   <li>Fetch the app profile for the device.</li>
 *   <li>Perform login request.</li>
 *   <li>Persist the unique ID and, if chosen, the login ID and password.</li>
 *   <li>Optionally resume session with grant ticket.</li>
 * </ul>
 */
public class LoginCallable implements Callable<GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>>> {
	
	public final LoginController controller;
	public final String username;
	public final Model model;
	public final String password;
	
	/**
	 * Constructor.
	 *
	 * @param controller controller reference
	 * @param model login model instance
	 * @param username entered username
	 * @param password entered password
	 */
	public LoginCallable(LoginController controller, Model model, String username, String password) {
		this.controller = controller;
		this.model = model;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Execute login process.
	 *
	 * Sequence:
	 * <ol>
	 *   <li>Send the session record; stop if that fails.</li>
	 *   <li>Fetch the app profile and keep it on the model.</li>
	 *   <li>Log in only if there is no profile or its flag is set.</li>
	 *   <li>Persist unique ID, username, and password if remember flags set.</li>
	 *   <li>If no first login token, 2FA or redirect is needed, resume the session with the grant ticket.</li>
	 * </ol>
	 *
	 * @return send result + login response + optional resume response
	 * @throws InterruptedException if interrupted
	 * @throws ExecutionException if remote call fails
	 */
	@Override
	public GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>> call()
			throws InterruptedException, ExecutionException {
		
		final Record r1 = model.getRecord();
		final LoginModel model1 = (LoginModel) model;
		final LoginController a = controller;
		final DeviceInfo deviceInfo = a.localStore.getConfig();
		GenericPair<ApiResult<LoginResponse>, ResumeResponse> data = new GenericPair<ApiResult<LoginResponse>, ResumeResponse>();
		GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>> res = new GenericPair<RemotingResult, GenericPair<ApiResult<LoginResponse>, ResumeResponse>>(RemotingResult.SUCCESS, data);
		
		res.first = a.remoteGateway.reconnect(r1, false);
		
		if(res.first.isSuccessful()) {
			final AppInfo fp = a.configProvider.fetchMessages(deviceInfo).get();
			model1.profile = (fp);
			
			if(fp == null || fp.postponable) {
				data.first = (a.accountSession.login(username, password, model1.uniqueId));
				ApiResult<LoginResponse> r2 = data.first;
				
				if((r2 != null) && (r2.isData()) && (r2.getData() != null)) {
					a.dataStore.putPreference("customer.uniqueId", r2.getData().getUniqueId());
					a.dataStore.putPreference("customer.login_id", model1.hasLoginId ? username : "");
					a.dataStore.putPreference("customer.password", model1.hasPassword ? password : "");
					LoginResponse s = r2.getData();
					
					if(!s.isFirstLoginToken() && !s.isTwoFa() && !s.hasRedirectUrl()) {
						int customerId = s.getCustomerId();
						String grantTicket = s.getGrantTicket();
						
						if(!StringUtils.isEmpty(grantTicket)) {
							ResumeResponse resumeResult = a.accountSession.queryRecords(customerId, grantTicket, null, false).get();
							data.second = (resumeResult);
						}
					}
				}
			}
		}
		
		return res;
	}
}
