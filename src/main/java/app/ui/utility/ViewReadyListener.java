/*
 * Callback that receives the fragment's root view. When the WebViewFragment already holds a
 * WebView, it starts the view and attaches an ErrorMessageCallback to the resulting future;
 * otherwise it does nothing.
 */
package app.ui.utility;

import android.view.View;

import app.chart.model2.ValueVisitor;

public final class ViewReadyListener implements ValueVisitor<View> {

	public final WebViewFragment screen;

	public ViewReadyListener(WebViewFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void accept(View rootView) {
		final WebViewFragment fragment = screen;
		if (fragment.webView != null) {
			fragment.view.startNow().addListener(new ErrorMessageCallback(fragment));
		}
	}
}
