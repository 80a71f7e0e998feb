/*
 * Handles the outcome of a code verification. params is a pair that carries an ApiResult first and
 * a ResumeResponse second. The first matching ApiResult case shows a status message. Failing
 * those, a non-empty extra redirects. Otherwise the resume response decides between dispatching
 * model.type and showing a message, with a DispatchRunnable when the response is blocked. The
 * do-while(false) lets each case leave with break.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import jp.lightfx.fx.R;

import app.amount.Formatters;
import app.auth.remote.ErrorMapper;
import app.chart.model2.GenericPair;
import app.customer.response.ResumeResponse;
import app.model.result.ApiResult;
import app.model.result.error.ValidationError;
import app.request.session.ActionController;
import app.strings.StringLookup;
import app.ui.view.support.ActivityHelper;
import app.util.core.MapUtils;
import app.util.core.StringUtils;

import java.util.Map;

/** 验证结果回调 */
public class VerifyCallback
            extends ActionController.BaseCallback {
    public final CodeVerifyFragment fragment;
    public final VerifyState model;
    public VerifyCallback(CodeVerifyFragment fragment, boolean isConcurrently, VerifyState model) {
        fragment.super(isConcurrently);
        this.fragment = fragment;
        this.model = model;
    }
    @Override
    public void onResult(RemotingResult result, Object params) {
        // A result that arrives after the activity has finished is dropped.
        if (ActivityHelper.isBaseActivityFinished(fragment.activity)) return;

        String title = StringLookup.getString(R.string.bp);
        // The block runs once, and each break skips every later case, so at most one outcome
        // fires.
        do {
            GenericPair resp2 = (GenericPair) params;
            ApiResult apiResult = (ApiResult) resp2.first;
            // The checks run in order ok, error, message, validation, so an ok result never
            // reaches the redirect or the resume path.
            if (apiResult.isOk()) {
                fragment.queryStatus(title, StringLookup.getString(R.string.as));
                break;
            }
            else if (apiResult.isError()) {
                String never  = StringLookup.getString(R.string.jl);
                // An error without a known key falls back to the jl string.
                String message = StringLookup.lookupName(ErrorMapper.errorKey(apiResult.getError()), never);
                fragment.queryStatus(title, message);
                break;
            }
            else if (apiResult.isMessage()) {
                String never  = StringLookup.getString(R.string.jl);
                String message = StringLookup.lookupName(ErrorMapper.messageKey(apiResult.getMessage()), never);
                fragment.queryStatus(title, message);
                break;
            }
            else if (apiResult.isValidation()) {
                String never  = StringLookup.getString(R.string.jl);
                // Only the first validation error is shown. An empty map shows nothing, and the
                // break after the loop still skips the resume path.
                for (ValidationError error : MapUtils.mapValues((Map<String, ValidationError>) apiResult.getValidations())) {
                    String message;
                    message = StringLookup.lookupName(ErrorMapper.validationKey(error), never);
                    fragment.queryStatus(title, message);
                    break;
                }
                break;
            }
            else if (!StringUtils.isEmpty(this.model.extra)) {
                RedirectModel model2 = new RedirectModel();
                model2.action = this.model.type;
                model2.url = this.model.extra;
                fragment.dispatchAction(RedirectFragment.ACTION, model2);
                break;
            }
            ResumeResponse response = (ResumeResponse) resp2.second;
            // A null response counts as a failure and leads to the message branch.
            boolean ok = null != response && response.isSuccess();
            if (ok) fragment.dispatchAction(this.model.type, null);
            else {
                fragment.view.getName();
                String never  = StringLookup.getString(R.string.jl);
                DispatchRunnable dispatch = null != response
                                                && response.isBlocked() ? new DispatchRunnable(this) : null;
                // A null response or a null result shows the jl fallback text.
                String text = Formatters.objectNameOr(null != response ? response.result : null, never);
                fragment.queryThenRun(title, text, dispatch);
            }
        }
        while (false);
    }
}
