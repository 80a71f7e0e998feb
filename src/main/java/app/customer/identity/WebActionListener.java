/*
 * Reacts to actions raised from the redirect web view. It handles only actions enabled in the
 * RedirectModel's web view config, opening the data either as an external URL or through the
 * activity's launchUri.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import app.strings.StringLookup;
import app.webview.WebViewHelper;

import jp.lightfx.fx.R;

public final class WebActionListener implements WebViewHelper.ActionListener {
	public final WebViewFragment owner;
	
	public WebActionListener(WebViewFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction(WebViewAction action, String data) {
		final WebViewFragment f = owner;
		String title = null;
		
		if(((RedirectModel) f.getModel()).webViewConfig.isEnabled(action)) {
			
			// cases are WebViewAction ordinals
			switch(action.ordinal()) {
				// Sets a title from a string resource and falls through, so this case opens the
				// URL like the next two cases but with that title; those cases pass null.
				case 7: {
					title = StringLookup.getString(R.string.b5);
				} // fallthrough.
				
				case 2:
				case 3:
					f.openExternalUrl(data, title);
					break;
				
				case 4:
					f.activity.launchUri(data, 1);
					break;
				
				default:
					break;
			}
		}
	}
}
