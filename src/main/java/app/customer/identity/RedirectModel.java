/*
 * Model for a web redirect, holding the url to load, the action dispatched after a successful
 * resume, and the web view feature config, which starts as WebViewConfig.all(). onCopied writes
 * these into the target model: url and action are assigned as they are, and the config is passed
 * through copyValue.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.WebViewConfig;

import app.request.session.BaseModel;
import app.session.model.Model;
import app.session.model.Record.RecordIdentity;

public class RedirectModel extends BaseModel {
  public RecordIdentity action;
  public String url;
  public WebViewConfig webViewConfig = WebViewConfig.all();

  public RedirectModel() {
  }

  /**
   * The config keeps its default; only the action and url come from the arguments.
   */
  public RedirectModel(RecordIdentity action, String url) {
    this.action = action;
    this.url = url;
  }

  @Override public void onCopied(Model model) {
    RedirectModel m2 = (RedirectModel) model;
    m2.url = url;
    m2.action = action;
    m2.webViewConfig = copyValue(webViewConfig, true);
  }
}
