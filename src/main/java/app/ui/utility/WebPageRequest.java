/*
 * Model describing a web page to show. It holds the URL, title, whether a ticket or POST is
 * needed, button visibility, allowed web view actions and POST parameters.
 */
package app.ui.utility;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;
import app.util.core.MapUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewConfig;

import java.util.HashMap;
import java.util.Map;

public class WebPageRequest extends BaseModel {

    public String title;
    public String url;

    public boolean needsTicket;
    public boolean usePost;

    /**
     * Both buttons are shown unless a caller turns them off.
     */
    public boolean backVisible = true;

    public boolean refreshVisible = true;

    public RecordIdentity tabType;

    public String referrer;
    public String originalUrl;

    /**
     * By default every web view action is enabled.
     */
    public WebViewConfig webViewConfig = WebViewConfig.all();

    public Map<String, String> postParams = new HashMap<String, String>(8);

    public WebPageRequest() {
        super();
    }

    public WebPageRequest(final RecordIdentity tabType, final String url, final String title) {
        super();
        this.tabType = tabType;
        this.url = url;
        this.title = title;
    }

    /**
     * Writes this request's fields into the given model, which must be a WebPageRequest. The
     * config is built as a new WebViewConfig from the same value, and the parameters go through
     * MapUtils.copyOf.
     */
    @Override
    public void onCopied(final Model sampleModel) {
        ((WebPageRequest) sampleModel).title = title;
        ((WebPageRequest) sampleModel).webViewConfig = new WebViewConfig(webViewConfig.value);
        ((WebPageRequest) sampleModel).url = url;
        ((WebPageRequest) sampleModel).tabType = tabType;
        ((WebPageRequest) sampleModel).needsTicket = needsTicket;
        ((WebPageRequest) sampleModel).usePost = usePost;
        ((WebPageRequest) sampleModel).backVisible = backVisible;
        ((WebPageRequest) sampleModel).refreshVisible = refreshVisible;
        ((WebPageRequest) sampleModel).referrer = referrer;
        ((WebPageRequest) sampleModel).originalUrl = originalUrl;
        ((WebPageRequest) sampleModel).postParams = MapUtils.copyOf(postParams);
    }

    @Override
    public String toString() {
        // Only the class name and empty brackets are printed, for example "WebPageRequest[]"; no
        // field values appear.
        return getClass().getSimpleName() + "[" + "]";
    }
}
