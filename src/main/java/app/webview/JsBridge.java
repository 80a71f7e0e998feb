/*
 * Exposes performAction to page JavaScript, which passes a JSON string that Gson parses into a
 * BridgeMessage holding an action and string arguments. A parsed message goes to the handler,
 * which is cast to BridgeCallback, and on to its fragment's resumeSession. Parse or dispatch
 * failures, including a failed cast, are reported through AnalyticsReporter instead of being
 * thrown back into JavaScript.
 */
package app.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.analytics.AnalyticsReporter;
import app.customer.identity.BridgeCallback;
import app.session.model.Record;

import com.google.gson.Gson;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsBridge {
    public static final Logger LOG = LoggerFactory. getLogger(JsBridge.class);

    public static final Gson gson = new Gson();

    public interface ActionHandler {
        void onAction(BridgeMessage message);
    }

    public enum ActionType {
        /**
         * Gson maps the action string to a constant by name; an unknown name gives a null action,
         * not an error.
         */
        CLOSE;
    }

    public static final class BridgeMessage {
        private ActionType action;
        private Map<String, String> args;

        @Override
        public String toString() {
            // Prints no field values, so a logged message never shows its arguments.
            return getClass().getSimpleName() + "[" + "]";
        }

        public ActionType getAction() {
            return action;
        }
    }

    /**
     * Called from JavaScript with a JSON encoded {@link BridgeMessage}.
     */
    @JavascriptInterface
    public void performAction(String message) {
        try {
            // A null or empty string parses to null, and that null is still passed on to
            // resumeSession.
            BridgeMessage bridgeMessage = gson. fromJson(message, BridgeMessage.class);
            if (handler != null) {
                ((BridgeCallback) handler).fragment. resumeSession(bridgeMessage);
            }
        } catch (Throwable ex) {
            AnalyticsReporter. logException("", "failed to bridge: " + message, ex);
        }

        host. getName();
    }

    public Record host;
    public ActionHandler handler;

    /**
     * webView is accepted but not stored.
     */
    public JsBridge(Record host, final WebView webView, ActionHandler handler) {
        super();

        this.host = host;
        this.handler = handler;
    }
}
