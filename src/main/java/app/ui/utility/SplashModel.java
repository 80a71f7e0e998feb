package app.ui.utility;

import app.client.model.MobileSettings;
import app.session.model.Model;
import app.request.session.BaseModel;

public class SplashModel extends BaseModel {

	public MobileSettings									splashData;

	public SplashModel() {
		// Nothing to initialize.
	}

	@Override
	public void restoreFrom(Model model) {
		((SplashModel) model).splashData = copyValue(this.splashData, false);
	}
}
