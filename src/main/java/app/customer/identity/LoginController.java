/*
 * Prepares the LoginModel for the login view. onBeforeExecute loads the banner and the saved login
 * id, password and unique id from the data store. prepare disconnects any online session, loads
 * the banner image when the banner can be shown, and derives the remember flags from the saved
 * values.
 */
package app.customer.identity;

import app.mobile.settings.PromoBanner;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.util.core.StringUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

public class LoginController extends AbstractTransferTask {
	public static final int DEFAULT_STATE = 0;

	@Override
	public void prepare(Model baseModel, Object... params) {
		// When a session is already online, the config provider is enabled again and the session
		// is disconnected before a new login.
		if(accountSession.checkOnline(false)) {
			configProvider.setEnabled(true);
			accountSession.disconnect();
		}
		
		final LoginModel model = (LoginModel) baseModel;
		final PromoBanner image = model.captcha;
		
		if((image != null) && (image.isDisplayable())) {
			final PromoBanner.BannerInfo record = image.getEntry();
			
			image.setImage(dataStore.loadImage(ImageType.CAMPAIGN, record.getId()));
		}
		
		// Each flag is true only when a value was saved before. LoginCallable stores "" when a
		// flag is false, so an unchecked choice stays false on the next visit.
		model.hasLoginId = (!StringUtils.isEmpty(model.loginId));
		model.hasPassword = (!StringUtils.isEmpty(model.password));
	}
	
	@Override
	public void onBeforeExecute(Model baseModel) {
		LoginModel model = (LoginModel) baseModel;
		
		model.captcha = dataStore.getSession();
		model.loginId = dataStore.resolveUrl("customer.login_id", "");
		model.password = dataStore.resolveUrl("customer.password", "");
		// The default is null rather than "", so a device with no saved unique id passes null to
		// the login call.
		model.uniqueId = dataStore.resolveUrl("customer.uniqueId", null);
	}
	
	@Override
	public void onStart(Model model, Object... params) { }
	
	@Override
	public void onCleanup(Model model, Object... params) { }

	public LoginController() {
		super("controller.customer.login");
	}
}
