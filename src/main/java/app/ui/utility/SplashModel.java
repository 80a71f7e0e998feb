/*
 * Model for the splash screen, holding the AppInfo settings that SplashUtilityController.prepare
 * fills and SplashPresenter.onEvent reads.
 */
package app.ui.utility;

import app.client.model.AppInfo;
import app.session.model.Model;
import app.request.session.BaseModel;

public class SplashModel extends BaseModel {

	public AppInfo									splashData;

	public SplashModel() {
		// Nothing to initialize.
	}

	@Override
	public void onCopied(Model model) {
		((SplashModel) model).splashData = copyValue(this.splashData, false);
	}
}
