/*
 * Handles a click on the login banner. It acts only when the fragment is refreshable and the
 * banner view is visible. It then opens the banner's campaign as a web page request, titled from a
 * string resource.
 */
package app.customer.identity;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.util.core.StringUtils;
import view.registry.ViewIds;
import app.ui.utility.WebPageRequest;

import jp.lightfx.fx.R;

public final class DetailClickListener implements ValueVisitor {
	public final LoginFragment fragment;
	
	public DetailClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void accept(Object view) {
		final LoginFragment f = fragment;
		
		if(f.isRefreshable()) {
			final View banner = f.captchaView;
			
			// only react while the banner is shown
			if(banner != null && banner.getVisibility() == View.VISIBLE) {
				final String categoryId = ((LoginModel) f.getModel()).captcha.getEntry().getCampaign();
				final String title = f.getString(R.string.fe);
				
				// An empty campaign id means the banner has no page to open, so the click does
				// nothing.
				if(!StringUtils.isEmpty(categoryId)) {
					f.dispatchAction(ViewIds.CAMPAIGN, new WebPageRequest(f.view.getId(), categoryId, title));
				}
			}
		}
	}

}
