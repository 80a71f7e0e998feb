/*
 * Receives the outcome of LoginCallable on the login fragment. It stops if the activity is
 * finished or if the stored app profile is explicitly rejected. It then maps the ApiResult to a
 * success text, a looked-up error or message text, per-field validation errors or, for data, a
 * navigation. Navigation prefers the identity screen for a first-login token, then 2FA
 * verification, then the redirect page, then the target view when the session resumed. Otherwise
 * it shows the resume result and may return to login.
 */
package app.customer.identity;

import app.amount.Formatters;
import app.auth.remote.ErrorMapper;
import app.chart.model2.GenericPair;
import app.chart.order.QuotePresenter;
import app.client.model.AppInfo;
import app.customer.response.ResumeResponse;
import app.model.result.ApiResult;
import app.model.result.error.ValidationError;
import app.model.session.LoginResponse;
import app.request.session.ActionController;
import app.session.model.Record.RecordIdentity;
import app.strings.StringLookup;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.Map;

import jp.lightfx.fx.R;

/**
 * Callback invoked when login request completes.
 *
 * Responsibilities:
 * <ul>
 *   <li>Verify the app profile and stop if it is rejected.</li>
 *   <li>Handle success, error, message, and validation results.</li>
 *   <li>Navigate to first login token, 2FA, redirect, or the target view.</li>
 *   <li>Navigate to the target view if the session was resumed.</li>
 * </ul>
 */
public class LoginResultHandler extends ActionController.BaseCallback {
	
	public final LoginFragment owner;
	public final LoginModel model;
	
	/**
	 * Constructor.
	 *
	 * @param owner fragment reference
	 * @param delayCall passed on to the base callback
	 * @param model login model instance
	 */
	public LoginResultHandler(LoginFragment owner, boolean delayCall, LoginModel model) {
		// BaseCallback is an inner class of ActionController, so owner.super makes the fragment
		// its enclosing instance.
		owner.super(delayCall);
		this.owner = owner;
		this.model = model;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(RemotingResult r, Object data) {
		LoginFragment f = this.owner;
		
		// Nothing is shown or dispatched once the activity has finished, because the result can
		// arrive after the screen is gone.
		if(ActivityHelper.isBaseActivityFinished(f.activity)) { return; }
		
		boolean q;
		
		final AppInfo fp = model.profile;
		
		if(fp != null) {
			// get() blocks until the check completes; only an explicit false return ends handling
			// here.
			try {
				if(!(Boolean) f.verifyAppInfo(fp, false).get()) return;
			} catch(Throwable ex) {
				// a failed check does not stop the login
			}
		}
		
		// Matches the inner pair built by LoginCallable. second stays null unless a grant ticket
		// was used to resume the session.
		GenericPair<ApiResult<LoginResponse>, ResumeResponse> data1 = (GenericPair<ApiResult<LoginResponse>, ResumeResponse>) data;
		ApiResult<LoginResponse> result = data1.first;
		ResumeResponse rr = data1.second;
		String prefixUrl = StringLookup.getString(R.string.q2);
		String logonId = null;
		String n = StringLookup.getString(R.string.bp);
		// The branches are tried in this order, so a result is treated as login data only when it
		// is none of ok, error, message or validation.
		q = result.isOk();
		
		if(q) {
			f.queryStatus(n, StringLookup.getString(R.string.as));
		} else if(result.isError()) {
			String statusText = StringLookup.getString(R.string.jl);
			String name = ErrorMapper.errorKey(result.getError());
			// statusText is passed to lookupName as the fallback text for the mapped key.
			name = StringLookup.lookupName(name, statusText);
			f.queryStatus(n, name);
		} else if(result.isMessage()) {
			String statusText = StringLookup.getString(R.string.jl);
			String name = ErrorMapper.messageKey(result.getMessage());
			name = StringLookup.lookupName(name, statusText);
			f.queryStatus(n, name);
		} else if(result.isValidation()) {
			String statusText = StringLookup.getString(R.string.jl);
			Map<String, ValidationError> errors = result.getValidations();
			
			// Each validation entry is shown on the field named by its map key, whereas
			// VerifyResultHandler shows only the first one.
			for(Map.Entry<String, ValidationError> e : errors.entrySet()) {
				String name = ErrorMapper.validationKey(e.getValue());
				String errMsg = StringLookup.lookupName(name, statusText);
				f.showFieldError(e.getKey(), errMsg);
			}
		} else {
			LoginResponse r1 = result.getData();
			RecordIdentity presenterId = this.model.viewType;
			// A null target falls back to QuotePresenter.VIEW_ID, the same default that
			// LoginModel's no-arg constructor sets.
			presenterId = (presenterId != null) ? presenterId : QuotePresenter.VIEW_ID;
			boolean hasResume;
			
			// For a prefix p and a redirect path "/a", logonId becomes p + "/a". Without a
			// redirect it stays null, so each navigation below receives null.
			if(r1.hasRedirectUrl()) {
				logonId = prefixUrl + r1.getRedirectUrl();
			}
			
			// A first-login token takes priority over 2FA. The 2FA flag is carried in verified so
			// that VerifyResultHandler moves on to code verification after the identity step.
			if(r1.isFirstLoginToken()) {
				IdentityRequestArgs model1 = new IdentityRequestArgs();
				model1.verified = (r1.isTwoFa());
				model1.identityType = (presenterId);
				model1.identityToken = logonId;
				f.dispatchAction(IdentityPresenter.VIEW_KEY, model1);
			} else if(r1.isTwoFa()) {
				VerifyState state = new VerifyState();
				state.type = presenterId;
				state.extra = logonId;
				f.dispatchAction(VerifyPresenter.KEY, state);
			} else if(r1.hasRedirectUrl()) {
				f.dispatchAction(RedirectFragment.ACTION, new RedirectModel(presenterId, logonId));
			} else if((hasResume = rr != null) && rr.isSuccess()) {
				f.dispatchAction(presenterId, null);
			} else {
				f.view.getName();
				// Only a blocked resume response gets a runnable that returns to the login view;
				// otherwise the message has no follow-up action.
				Runnable navigate = (rr != null && rr.isBlocked()) ? new LoginNavigateRunnable(this) : null;
				String errMsg = StringLookup.getString(R.string.jl);
				// The resume result is formatted with errMsg as the fallback; it is null when no
				// resume response exists.
				String name = Formatters.objectNameOr(hasResume ? rr.result : null, errMsg);
				
				f.queryThenRun(n, name, navigate);
			}
		}
	}
}
