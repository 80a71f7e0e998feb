/*
 * Android fragment for the paged bulletin screen: it inflates its layout, binds the pager, title,
 * counter and buttons once the view exists, and wires the previous and next buttons to move the
 * pager by one page. Lifecycle events and results are reposted to the main thread before the
 * superclass handles them. As in the single-page fragment, the notifier installed during onCreate
 * drives onViewChanged once onViewCreated runs.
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

public final class BulletinPagerFragment extends PagedNewsScreen implements HasViews, OnViewChangedListener {
  public static final int START_INDEX;

  public View rootView;
  public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  static {
    START_INDEX = 0;
  }

  public BulletinPagerFragment () {
    new HashMap<>();
  }

  /**
   * Returns null before inflation and after onDestroyView, which is why each bound view is checked
   * for null before a listener is set.
   */
  @Override public <T extends View> T internalFindViewById (int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    rootView = null;
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dl, container, false);
    }
    return rootView;
  }

  /**
   * Clears every bound view field so no view reference outlives the destroyed layout.
   */
  @Override public void onDestroyView () {
    super.onDestroyView();
    rootView = null;
    viewPager = null;
    nextButton = null;
    counterView = null;
    titleView = null;
  }

  @Override public void onCreate (Bundle savedState) {
    // this fragment's notifier is current while the superclass is created
    final OnViewChangedNotifier binder = this.binder;
    // The notifier returned here is restored after super.onCreate, keeping this fragment's
    // listener registration scoped to its own creation.
    final OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(binder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedState);
    OnViewChangedNotifier.replaceNotifier(outer);
  }

  @Override public void onViewChanged (HasViews finder) {
    this.viewPager = finder.internalFindViewById(R.id.g_);
    this.nextButton = finder.internalFindViewById(R.id.ij);
    this.counterView = finder.internalFindViewById(R.id.iw);
    this.titleView = finder.internalFindViewById(R.id.ii);

    final View nextActionView = finder.internalFindViewById(R.id.il);
    final View prevButton = finder.internalFindViewById(R.id.iy);
    final View nextPageButton = finder.internalFindViewById(R.id.ix);

    if (nextActionView != null) {
      nextActionView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View view) {
          BulletinPagerFragment.this.view.isPaused();
        }
      });
    }
    if (this.nextButton != null) {
      this.nextButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View view) {
          BulletinPagerFragment.this.view.isPaused();
        }
      });
    }
    // Previous and next compute the target from the pager's current item; for example, on item 3
    // they select items 2 and 4.
    if (prevButton != null) {
      prevButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View view) {
          BulletinPagerFragment.this.selectPage(viewPager.getCurrentItem() - 1, true, true);
        }
      });
    }
    if (nextPageButton != null) {
      nextPageButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick (View view) {
          BulletinPagerFragment.this.selectPage(viewPager.getCurrentItem() + 1, true, true);
        }
      });
    }
    // Marked started only after every view and listener has been bound.
    markStarted();
  }

  @Override public void onViewCreated (View attachedView, Bundle savedState) {
    this.binder.notifyViewChanged(this);
  }

  /**
   * Both onEvent and handleResult are reposted with no delay, so the superclass runs them on the
   * UI thread.
   */
  @Override public void onEvent (LifecycleEvent event, Object... params) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run () {
        BulletinPagerFragment.super.onEvent(event, params);
      }
    }, 0L);
  }

  /**
   * The runnable captures the arguments and passes them to the superclass unchanged.
   */
  @Override public void handleResult (Model newState, LifecycleEvent event, RemotingResult result, boolean async, Object... params) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override public void run () {
        BulletinPagerFragment.super.handleResult(newState, event, result, async, params);
      }
    }, 0L);
  }
}
