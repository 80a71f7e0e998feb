/*
 * Static helpers for the WebView lifecycle: creating and configuring one, destroying it, clearing
 * cookies, mapping URL schemes to actions, and choosing a download file name. Fallible steps catch
 * Throwable. They report to analytics unless isWebViewUnavailable says no usable WebView package
 * exists. createWebView returns null on failure, and promptOpenExternal turns a null WebView into
 * a fragment prompt.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;
import app.bulletin.task.BaseFragment;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.strings.StringLookup;
import app.ui.view.support.ActivityHelper;
import app.util.core.ThrowableUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewAction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.lightfx.fx.R;

public final class WebViewHelper {

	/**
	 * Group 1 captures an optional opening quote, and the backreference requires the same closing
	 * quote. Group 2 is the name. Example: attachment; filename="report.pdf" gives report.pdf.
	 * Matching ignores case.
	 */
	public static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
	public static final MetricsRecorder logger = MetricsRegistry.getOrCreate("WebViews");


	/**
	 * True only when tr is caused by an AndroidRuntimeException and tr's own message names one of
	 * the two missing-package exceptions; a null message gives false.
	 */
	public static boolean isWebViewUnavailable(final Throwable tr) {
		final String text = tr.getMessage();
		boolean notFound = false;
		if (ThrowableUtils.isCausedBy(tr, AndroidRuntimeException.class)) {
			final String[] names = {"PackageManager$NameNotFoundException", "WebViewFactory$MissingWebViewPackageException"};
			if (text != null) {
				for (final String name : names) {
					if (text.contains(name)) {
						notFound = true;
						break;
					}
				}
			}
		}
		return notFound;
	}


	/**
	 * A non-null webView yields true with no side effect. A null one yields false and shows a
	 * query built from four string resources, but only if the fragment still has a view and its
	 * activity is not finished.
	 */
	public static boolean promptOpenExternal(final BaseFragment fragmentBase, final WebView webView) {
		boolean isWebViewValid = true;
		if (webView == null) {
			isWebViewValid = false;
			if (fragmentBase.view != null) {
				final BaseActivity activity = (BaseActivity)fragmentBase.getActivity();
				if (!ActivityHelper.isBaseActivityFinished(activity)) {
					final String linkText = StringLookup.getString(R.string.bh);
					final String linkUrl = StringLookup.getString(R.string.bp);
					final String message = StringLookup.getString(R.string.bi);
					final String title = StringLookup.getString(R.string.wy);
					fragmentBase.queryWithParams(linkUrl, title, linkText, message).addListener(new WebViewValidator(activity, fragmentBase));
				}
			}
		}
		return isWebViewValid;
	}


	/**
	 * The addError calls pair code -1 and net::ERR_FAILED with PDF, CSV and report URL fragments;
	 * the same client is returned for chaining.
	 */
	public static UrlActionWebViewClient registerSchemes(final UrlActionWebViewClient webViewClient) {
		webViewClient.addAction("tel:", WebViewAction.TEL);
		webViewClient.addAction("mailto:", WebViewAction.MAILTO);
		webViewClient.addAction("intent://", WebViewAction.INTENT);
		webViewClient.addAction("otpauth://", WebViewAction.OTPAUTH);
		webViewClient.addError(-1, "net::ERR_FAILED", ".pdf");
		webViewClient.addError(-1, "net::ERR_FAILED", ".csv");
		webViewClient.addError(-1, "net::ERR_FAILED", "/pdf/");
		webViewClient.addError(-1, "net::ERR_FAILED", "export-csv");
		webViewClient.addError(-1, "net::ERR_FAILED", "download-report");
		webViewClient.addError(-1, "net::ERR_FAILED", "download-period-report");
		return webViewClient;
	}


	public static CustomWebView createWebView(final Context context) {
		CustomWebView webView = null;
		try {
			webView = new CustomWebView(context);
			// Fills both directions with weight 1, taking the remaining space in a LinearLayout
			// parent.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			webView.setLayoutParams(layoutParams);
			configureSettings(webView);
		} catch (final Throwable tr) {
			// Missing-WebView failures go unreported, and in every failure case the caller gets
			// null.
			if (!isWebViewUnavailable(tr)) {
				AnalyticsReporter.logException("WebViews", "failed to setup", tr);
			}
			webView = null;
		}
		return webView;
	}


	/**
	 * Detaches the WebView from its parent, drops its children, then destroys it unless the
	 * destroyed flag is already set. A null webView does nothing, and a null parent skips the
	 * detach.
	 */
	public static void destroyWebView(final ViewGroup vewGroup, final CustomWebView webView) {
		if (webView == null) {
			return;
		}
		try {
			if (vewGroup != null) {
				vewGroup.removeView(webView);
			}
			webView.removeAllViews();
			if (!webView.destroyed) {
				webView.destroy();
			}
		} catch (final Throwable tr) {
			// Example: a failure with message x is recorded as destroy(x) with count 1.
			logger.record(MetricEvent.FAILURE, new StringBuilder("destroy(").append(tr.getMessage()).append(")").toString(), 1L);
			if (!isWebViewUnavailable(tr)) {
				AnalyticsReporter.logException("WebViews", "failed to destroy web view", tr);
			}
		}
	}


	/**
	 * The webView argument is unused: cookies are cleared globally, and only when clearCookies is
	 * true.
	 */
	public static final void clearCookies(@SuppressWarnings("unused") final WebView webView, final boolean clearCookies) {
		if (!clearCookies){
			return;
		}
		try {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} catch (final Throwable tr) {
			logger.record(MetricEvent.FAILURE, new StringBuilder("clear(").append(tr.getMessage()).append(")").toString(), 1L);
			if (!isWebViewUnavailable(tr)) {
				AnalyticsReporter.logException("WebViews", "failed to clear web view", tr);
			}
		}
	}


	public static String guessFileName(final String mUrl, final String mContentDisposition, final String mMimeType) {
		String guessName = null;
		if (mContentDisposition != null) {
			try {
				final Matcher m = FILENAME_PATTERN.matcher(mContentDisposition);
				if (m.find()) {
					guessName = m.group(2);
				}
				// A name without a dot falls through to URLUtil, as do no match and a null header.
				if (guessName != null && guessName.lastIndexOf('.') >= 0) {
					return guessName;
				}
			} catch (final Throwable tr) {
				logger.record(MetricEvent.FAILURE, new StringBuilder("guessName(").append(tr.getMessage()).append(")").toString(), 1L);
				if (!isWebViewUnavailable(tr)) {
					AnalyticsReporter.logException("WebViews", "failed to guess name", tr);
				}
			}
		}
		return URLUtil.guessFileName(mUrl, mContentDisposition, mMimeType);
	}


	@SuppressLint("SetJavaScriptEnabled")
	public static void configureSettings(final WebView webView) {
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Keeps the platform default user agent and appends a space and the marker token.
		final String userAgent = webView.getSettings().getUserAgentString().concat(" ").concat("Acme.WebKit");
		webView.getSettings().setUserAgentString(userAgent);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	}


	/**
	 * The view this listener is attached to must be a WebView, because onKey casts it.
	 */
	public static class BackKeyListener implements View.OnKeyListener{

		public long lastKeyTime = 0;
		public long debounceMillis = 200L;

		public BackKeyListener() {}


		@Override
		public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
			// Key events arriving within the debounce window are ignored
			final long now = System.currentTimeMillis();
			// Within 200 ms of the last accepted key, nothing navigates, yet a back key is still
			// consumed while history exists. The timer is not reset here. Example: a down at 1000
			// ms goes back, and its up at 1080 ms is only checked.
			if (now - this.lastKeyTime < this.debounceMillis) {
				return keyCode == KeyEvent.KEYCODE_BACK && ((WebView)view).canGoBack();
			}
			// Every key outside the window restarts it, even non-back keys and up events.
			this.lastKeyTime = now;
			final WebView webView = (WebView)view;
			// Only a back key going down navigates; false leaves other keys to default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
			}
			return false;
		}
	}


	public interface ActionListener {

		void onAction(WebViewAction action, String rawInfo);
	}
}
