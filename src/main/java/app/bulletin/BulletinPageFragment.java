/*
 * Android fragment for one bulletin page: it inflates its layout, binds the message view and one
 * click target once the view exists, and forwards result handling to the main thread. The notifier
 * swapped in during onCreate is the one that later calls onViewChanged from onViewCreated.
 */
package app.bulletin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.model.Model;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class BulletinPageFragment extends PlaceholderScreen implements HasViews, OnViewChangedListener {
  public View rootView;
  public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public BulletinPageFragment () {
    new HashMap<>();
  }

  /**
   * Returns null before the layout is inflated and after the view is destroyed, so lookups in
   * onViewChanged must tolerate missing views.
   */
  @Override public <T extends View> T internalFindViewById (int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.ce, container, false);
    }
    return rootView;
  }

  /**
   * Drops references to views that no longer exist once the view is destroyed, so nothing holds on
   * to the old layout.
   */
  @Override public void onDestroyView () {
    super.onDestroyView();
    rootView = null;
    messageView = null;
  }

  @Override public void onCreate (Bundle savedState) {
    // this fragment's notifier is current while the superclass is created
    final OnViewChangedNotifier binder = this.binder;
    // The previous notifier is restored after super.onCreate, so listeners registered elsewhere
    // are not bound to this fragment.
    final OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(binder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedState);
    OnViewChangedNotifier.replaceNotifier(outer);
  }

  @Override public void onViewChanged (HasViews finder) {
    this.messageView = finder.internalFindViewById(R.id.ii);
    final View messageActionView = finder.internalFindViewById(R.id.ij);
    if (messageActionView != null) {
      messageActionView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View view) {
          BulletinPageFragment.this.view.isPaused();
        }
      });
    }
    // Called only after the views and the click listener are bound.
    markStarted();
  }

  @Override public void onViewCreated (View attachedView, Bundle savedState) {
    this.binder.notifyViewChanged(this);
  }

  @Override public void handleResult (Model newState, LifecycleEvent event, RemotingResult result, boolean async, Object... params) {
    // Posted with no delay so the superclass handles the result on the UI thread, whatever thread
    // delivered it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run () {
        BulletinPageFragment.super.handleResult(newState, event, result, async, params);
      }
    }, 0L);
  }
}
