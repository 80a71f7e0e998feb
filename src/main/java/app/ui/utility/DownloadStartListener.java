/*
 * WebView download hook for WebViewFragment. It guesses a file name from the URL, content
 * disposition and MIME type, and maps that name to a WebViewAction. The download goes to the
 * fragment only when the page's WebPageRequest config enables that action.
 */
package app.ui.utility;

import android.webkit.DownloadListener;

import app.webview.WebViewHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

public final class DownloadStartListener implements DownloadListener {

	public final WebViewFragment screen;

	public DownloadStartListener(WebViewFragment screen) {
		this.screen = screen;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		final WebViewFragment fragment = screen;
		final String str = WebViewHelper.guessFileName(url, contentDisposition, mimeType);
		fragment.view.getId();
		// When parse yields null the download is ignored, with no message or log.
		final WebViewAction action = WebViewAction.parse(str);
		if (action != null && ((WebPageRequest) fragment.getModel()).webViewConfig.isEnabled(action)) {
			fragment.handleDownload(action, url, str);
		}
	}
}
