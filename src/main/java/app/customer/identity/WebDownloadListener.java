/*
 * Handles downloads started in the redirect web view. It guesses a file name from the URL, content
 * disposition and MIME type, and parses that name into a web view action. The URL is opened
 * externally only when the action is found and enabled in the model's config.
 */
package app.customer.identity;

import android.webkit.DownloadListener;

import app.webview.WebViewHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import java.util.Objects;

public final class WebDownloadListener implements DownloadListener {
	public final WebViewFragment owner;
	
	public WebDownloadListener(WebViewFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		final WebViewFragment f = owner;
		
		Objects.requireNonNull(f);
		String filename = WebViewHelper.guessFileName(url, contentDisposition, mimetype);
		f.view.getId();
		
		WebViewAction type2 = WebViewAction.parse(filename);
				
		// A null parse result or a disabled action means the download is ignored.
		if(type2 != null && ((RedirectModel) f.getModel()).webViewConfig.isEnabled(type2)) {			
			f.openExternalUrl(url, null);
		}
	}
}
