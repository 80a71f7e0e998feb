/*
 * Login form controller. setupViews wires debounced click handlers. onEvent copies the
 * LoginModel's saved login id, password, remember flags and captcha image into the widgets.
 * showFieldError puts a message on the matching input or in a status dialog. The widget fields are
 * left for a subclass to bind, and LoginFragmentView does so in onViewChanged.
 */
package app.customer.identity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.strings.StringLookup;
import app.ui.view.support.ViewUtils;

import app.util.core.StringUtils;

import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginFragment extends ActionController {
  public static final Logger LOG = LoggerFactory.getLogger(LoginFragment.class);
  public EditText loginIdInput;
  public EditText passwordInput;
  public CompoundButton rememberIdBox;
  public CompoundButton rememberPasswordBox;
  public ImageView captchaView;
  public Button loginButton;

  @Override public void setupViews() {
    // Both handlers are wrapped with a 600 debounce, so repeated taps on login or on the captcha
    // image within that window are collapsed.
    loginButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600, new LoginClickListener(this)));
    captchaView.setOnClickListener(new ViewUtils.DebouncedClickListener(600, new DetailClickListener(this)));
  }

  @Override public void onEvent(LifecycleEvent state, Object... args) {
    // Skipped while the controller is not refreshable, leaving the widgets as they were.
    if (!isRefreshable()) return;

    LoginModel model = (LoginModel) getModel();
    String loginId = model.loginId;
    String password = model.password;
    boolean rememberId = model.hasLoginId;
    boolean rememberPassword = model.hasPassword;
    boolean hasCaptcha = model.captcha.getImage() != null;

    rememberIdBox.setChecked(rememberId);
    // An empty saved value is written as "", so the field is cleared rather than left showing old
    // text.
    loginIdInput.setText(StringUtils.isEmpty(loginId) ? "" : loginId);
    rememberPasswordBox.setChecked(rememberPassword);
    passwordInput.setText(StringUtils.isEmpty(password) ? "" : password);

    // With no captcha image the view turns INVISIBLE and keeps its space, and the bitmap is set
    // only while the view is visible, so a model without an image leaves any old bitmap hidden in
    // place.
    ViewUtils.setVisibilityIfChanged(captchaView, hasCaptcha ? View.VISIBLE : View.INVISIBLE);
    if (captchaView != null && captchaView.getVisibility() == View.VISIBLE) {
      captchaView.setImageBitmap(model.captcha.getImage());
    }
  }

  public void showFieldError(String field, String message) {
    switch (field) {
      case "loginId":
        loginIdInput.setError(message);
        break;
      case "password":
        passwordInput.setError(message);
        break;
      // Any field name other than loginId and password goes to queryStatus, with a title taken
      // from a string resource and the message as its text.
      default:
        queryStatus(StringLookup.getString(R.string.bp), message);
        break;
    }
  }
}
