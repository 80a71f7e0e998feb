/*
 * Routes WebView actions for WebViewFragment by ordinal, and only for actions that its
 * WebPageRequest config enables.
 */
package app.ui.utility;

import app.strings.StringLookup;
import app.webview.WebViewHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import jp.lightfx.fx.R;

public final class WebViewActionListener implements WebViewHelper.ActionListener {

	public final WebViewFragment screen;

	public WebViewActionListener(WebViewFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onAction(WebViewAction action, String text) {
		final WebViewFragment fragment = screen;
		if (((WebPageRequest) fragment.getModel()).webViewConfig.isEnabled(action)) {
			int ordinal = action.ordinal();
			String str;
			// Ordinals 2 and 3 open the text externally with no extra string, 4 launches it as a
			// URI with argument 1, 7 opens it externally with string R.string.b5, and any other
			// ordinal is ignored. Reordering WebViewAction's constants changes which branch runs.
			if (ordinal != 2 && ordinal != 3) {
				if (ordinal == 4) {
					fragment.activity.launchUri(text, 1);
					return;
				}
				if (ordinal != 7) {
					return;
				}
				str = StringLookup.getString(R.string.b5);
			} else {
				str = null;
			}
			fragment.openExternal(text, str);
		}
	}
}
