/*
 * Holds the login screen's state: the entered or saved credentials, the remember flags, the
 * banner, the fetched app profile, the saved unique id, and the view to open after login. That
 * view defaults to QuotePresenter.VIEW_ID.
 */
package app.customer.identity;

import app.chart.order.QuotePresenter;
import app.client.model.AppInfo;
import app.mobile.settings.PromoBanner;
import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;

public class LoginModel extends BaseModel {
	public String loginId;
	public String password;
	public PromoBanner captcha;
	public AppInfo profile;
	public String uniqueId;
	public boolean hasLoginId;
	public boolean hasPassword;
	public RecordIdentity viewType;
	
	public LoginModel(RecordIdentity model) {
		viewType = model;
	}
	
	public LoginModel() {
		this(QuotePresenter.VIEW_ID);
	}
	
	@Override
	public void onCopied(Model model) {
		LoginModel g = (LoginModel) model;
		
		g.viewType = viewType;
		g.loginId = (loginId);
		g.password = (password);
		g.uniqueId = (uniqueId);
		g.captcha = (captcha);
		g.hasLoginId = (hasLoginId);
		g.hasPassword = (hasPassword);
		g.profile = ((AppInfo) copyValue(profile, false));
	}
}
