/*
 * Binds the login layout to LoginFragment's widget fields and runs its UI callbacks through the UI
 * thread executor. onCreate installs bindHelper while the superclass creates, which registers this
 * object as its view-changed listener. onCreateView then inflates the layout, onViewCreated fires
 * the notifier, and onViewChanged looks up the widgets, attaches the forgot-password and
 * registration links and calls markStarted. onDestroyView drops the root view and the widget
 * references, so they are bound again on the next view.
 */
package app.customer.identity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.strings.StringLookup;
import app.ui.utility.WebPageRequest;
import jp.lightfx.fx.R;
import view.registry.ViewIds;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Login form view. It inflates the layout, binds widgets by id and routes UI callbacks through
 * UiThreadExecutor.runTask.
 */
public final class LoginFragmentView extends LoginFragment implements HasViews, OnViewChangedListener {
  /**
   * Collects view-changed listeners during onCreate and notifies them from onViewCreated.
   */
  public final OnViewChangedNotifier bindHelper = new OnViewChangedNotifier();

  public View rootView;

  public LoginFragmentView() {
    new HashMap<>();
  }

  @Override public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so a lookup made then leaves its
    // widget field null.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override public void onViewChanged(HasViews finder) {
    // Each field is filled from a layout id; an id missing from the inflated layout leaves that
    // field null.
    loginButton = (Button) finder.internalFindViewById(R.id.h0);
    loginIdInput = (EditText) finder.internalFindViewById(R.id.gv);
    captchaView = (ImageView) finder.internalFindViewById(R.id.gr);
    passwordInput = (EditText) finder.internalFindViewById(R.id.h1);
    rememberIdBox = (CompoundButton) finder.internalFindViewById(R.id.h6);
    rememberPasswordBox = (CompoundButton) finder.internalFindViewById(R.id.h7);
    View forgotView = finder.internalFindViewById(R.id.gs);
    View registerView = finder.internalFindViewById(R.id.h5);

    // The two link views are optional: a null lookup just means no click handler is attached.
    if (forgotView != null) {
      forgotView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String title = StringLookup.getString(R.string.k2);
          String url = StringLookup.getString(R.string.ak);
          // Dispatches the forgot-password view with a WebPageRequest carrying this view's id and
          // a title and url taken from string resources.
          dispatchAction(ViewIds.FORGOT_PASSWORD, new WebPageRequest(view.getId(), title, url));
        }
      });
    }
    if (registerView != null) {
      registerView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String title = StringLookup.getString(R.string.mg);
          String url = StringLookup.getString(R.string.aw);
          // Same pattern as the forgot link, but for the registration view and its own title and
          // url strings.
          dispatchAction(ViewIds.REGISTRATION, new WebPageRequest(view.getId(), title, url));
        }
      });
    }
    // Called last, after every field and link listener above is in place.
    markStarted();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Resetting first means each call inflates a new root view, discarding any earlier one.
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dt, container, false);
    }
    return rootView;
  }

  /**
   * Widgets are bound only once the view exists, so that internalFindViewById() can find them inside rootView.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    bindHelper.notifyViewChanged(this);
  }

  @Override public void onDestroyView() {
    // Superclass teardown runs first while the widgets are still set; then every reference into
    // the destroyed view tree is cleared.
    super.onDestroyView();
    rootView = null;
    loginButton = null;
    loginIdInput = null;
    captchaView = null;
    passwordInput = null;
    rememberIdBox = null;
    rememberPasswordBox = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The swap must wrap super.onCreate: registerOnViewChangedListener adds this object to
    // whichever notifier is current, and the previous notifier is restored afterwards so other
    // views are unaffected.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(bindHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(old);
  }

  /**
   * Each callback is handed to UiThreadExecutor.runTask with an empty tag and a 0 delay rather than run inline.
   * The superclass logic runs inside that runnable.
   */
  @Override public void handleResult(final Model model, final LifecycleEvent state, final RemotingResult result,
      final boolean intermediate, final Object... args) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run() {
        LoginFragmentView.super.handleResult(model, state, result, intermediate, args);
      }
    }, 0L);
  }

  @Override public void onEvent(final LifecycleEvent state, final Object... args) {
    // Because the work is deferred, the superclass onEvent reads the widget fields only when the
    // runnable runs, not when this method is called.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run() {
        LoginFragmentView.super.onEvent(state, args);
      }
    }, 0L);
  }

  @Override public void showFieldError(final String field, final String message) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run() {
        LoginFragmentView.super.showFieldError(field, message);
      }
    }, 0L);
  }
}
