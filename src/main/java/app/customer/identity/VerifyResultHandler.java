/*
 * Receives the outcome of the code verification submitted by VerifyClickListener. After checking
 * that the activity is still alive, it unpacks the ApiResult and the optional ResumeResponse. It
 * shows status text for ok, error, message and validation results, and on unauthorized it offers a
 * return to the login view. For data it continues the flow set up by LoginResultHandler: the 2FA
 * screen, then the redirect page, then the target view on a resumed session, and otherwise the
 * resume result text.
 */
package app.customer.identity;

import app.amount.Formatters;
import app.auth.remote.ErrorMapper;
import app.chart.model2.GenericPair;
import app.customer.response.ResumeResponse;
import app.model.result.ApiResult;
import app.model.result.error.ValidationError;
import app.request.session.ActionController;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;
import app.strings.StringLookup;
import app.ui.view.support.ActivityHelper;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.Iterator;

import jp.lightfx.fx.R;

public class VerifyResultHandler extends ActionController.BaseCallback {
	public final CodeInputFragment presenter;
	public final IdentityRequestArgs model;

	public VerifyResultHandler(CodeInputFragment presenter, boolean delayCall, IdentityRequestArgs model) {
		// As in LoginResultHandler, the fragment is the enclosing instance of the inner
		// BaseCallback.
		presenter.super(delayCall);
		this.presenter = presenter;
		this.model = model;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(RemotingResult r, Object data) {
		if(ActivityHelper.isBaseActivityFinished(presenter.activity)) { return; }
		
		final String actionTitle = StringLookup.getString(R.string.bp);
		final Model refreshRequest = null;
		// first is read as an ApiResult<String> and second as a ResumeResponse, which may be null.
		final ApiResult<String> result = (ApiResult<String>) ((GenericPair<?, ?>) data).first;
		final ResumeResponse rr = (ResumeResponse) ((GenericPair<?, ?>) data).second;
		
		final String statusMessage = StringLookup.getString(R.string.jl);
		
		if(result.isOk()) {
			presenter.queryStatus(actionTitle, StringLookup.getString(R.string.as));
		} else if(result.isUnauthorized()) {
			Runnable navigate = new VerifyNavigateRunnable(this);
	        String name = ErrorMapper.messageKey(result.getMessage());
	        name = StringLookup.lookupName(name, statusMessage);
	        presenter.queryThenRun(actionTitle, name, navigate);
		} else if(result.isError()) {
			String name = ErrorMapper.errorKey(result.getError());
			name = StringLookup.lookupName(name, statusMessage);
			presenter.queryStatus(actionTitle, name);
		} else if(result.isMessage()) {
			String name = ErrorMapper.messageKey(result.getMessage());
			name = StringLookup.lookupName(name, statusMessage);
			presenter.queryStatus(actionTitle, name);
		} else if(result.isValidation()) {
			// "First" follows the iteration order of the validations map; an empty map shows
			// nothing.
			Iterator<ValidationError> it = MapUtils.mapValues(result.getValidations()).iterator();
			
			// only the first validation error is shown
			if(it.hasNext()) {
				ValidationError v = it.next();
				String name = ErrorMapper.validationKey(v);
				name = StringLookup.lookupName(name, statusMessage);
				presenter.queryStatus(actionTitle, name);
			}
		} else if(model.verified) {
			IdentityRequestArgs model2 = model;
			VerifyState ms = new VerifyState();
			ms.type = (model2.identityType);
			ms.extra = (model2.identityToken);
		    presenter.dispatchAction(VerifyPresenter.KEY, ms);
		} else if(!StringUtils.isEmpty(model.identityToken)) {
			IdentityRequestArgs model2 = model;
		    RedirectModel model3 = new RedirectModel();
		    model3.action = (model2.identityType);
		    model3.url = model2.identityToken;
		    presenter.dispatchAction(RedirectFragment.ACTION, model3);
		} else if(rr != null && rr.isSuccess()) {
			RecordIdentity actionId = model.identityType;
			
			// Opens the target view with a null model, as LoginResultHandler does for a resumed
			// session.
			presenter.dispatchAction(actionId, refreshRequest);
		} else {
			// A blocked resume response gets ResendRunnable as the follow-up. Without a resume
			// response, the generic text is the fallback.
			Runnable navigate = (rr != null && rr.isBlocked()) ? new ResendRunnable(this) : null;
			String name = Formatters.objectNameOr((rr == null) ? null : rr.result, statusMessage);
			
			presenter.queryThenRun(actionTitle, name, navigate);
		}
	}
}
