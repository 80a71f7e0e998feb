/*
 * A WebView subclass that sets a volatile flag once destroy() has finished, so other threads can
 * read it, and takes its default style from the platform's webViewStyle attribute. The draw and
 * scroll overrides only delegate.
 */
package app.webview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    // set once destroy() has run
    public volatile boolean destroyed;

    @Override
    public void destroy() {
        super.destroy();

        // The flag is set after super.destroy() returns, so a reader seeing true knows the
        // platform teardown is done.
        destroyed = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
    }

    public CustomWebView(Context context) {
        // Looks up the framework attribute id by name, so the view gets the theme's default
        // WebView style without any XML attributes.
        super(context, null, Resources. getSystem(). getIdentifier("webViewStyle", "attr", "android"));
    }
}
