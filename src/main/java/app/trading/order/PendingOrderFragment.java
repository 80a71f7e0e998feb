/*
 * List fragment for pending orders, bound in the AndroidAnnotations style. onCreate installs its
 * own view notifier and onCreateView inflates the layout. onViewCreated then fires onViewChanged,
 * which binds the title and refresh list views and hooks two buttons. The overrides of
 * showProgress, onEvent and handleResult repost the base behaviour to the UI thread through
 * UiThreadExecutor. onDestroyView drops every bound view reference.
 */
package app.trading.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.model.Model;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PendingOrderFragment extends OrderListFragment implements HasViews, OnViewChangedListener {
   public View rootView;
   /**
    * This notifier belongs to this fragment; onViewCreated uses it to call onViewChanged once
    * rootView exists.
    */
   public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

   @Override
   public void onCreate(Bundle state) {
      // this fragment's notifier is current while the base class runs, so views get bound to it
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
      // Registers this fragment as a listener on the notifier that was just made current.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(state);
      // Restores the previous notifier, so bindings made for other fragments are not routed here.
      OnViewChangedNotifier.replaceNotifier(previous);
   }

   public PendingOrderFragment() {
      new HashMap<>();
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      View view = rootView;
      // This returns null before onCreateView or after onDestroyView, which is why onViewChanged
      // null-checks the buttons.
      return view == null ? null : view.findViewById(id);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
      // rootView is reset first, so every call inflates a fresh layout rather than reusing an old
      // one.
      rootView = null;
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.g8, parent, false);
      }

      return rootView;
   }

   @Override
   public void showProgress() {
      // The base showProgress is not run on the calling thread but handed to the UI thread with
      // zero delay.
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            PendingOrderFragment.super.showProgress();
         }
      }, 0L);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      // Clearing the bound views stops the fragment from holding on to the destroyed view
      // hierarchy.
      this.titleView = null;
      this.refreshView = null;
   }

   @Override
   public void onEvent(final LifecycleEvent event, final Object ... args) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The cast passes args as the varargs array itself rather than wrapping it as a single
            // element.
            PendingOrderFragment.super.onEvent(event, (Object[])args);
         }
      }, 0L);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      titleView = (TextView)finder.internalFindViewById(R.id.ip);
      refreshView = (PullToRefreshRecyclerViewEx)finder.internalFindViewById(R.id.iz);
      View refreshButton = finder.internalFindViewById(R.id.ij);
      View reloadButton = finder.internalFindViewById(R.id.iq);
      if (refreshButton != null) {
         refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The refresh button asks the fragment's view to start its operation now.
               PendingOrderFragment.this.view.startNow();
            }
         });
      }

      if (reloadButton != null) {
         reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PendingOrderFragment fragment = PendingOrderFragment.this;
               // Reload is ignored unless the fragment is refreshable and its session is active.
               if (fragment.isRefreshable() && fragment.isSessionActive()) {
                  // The dialog gets a copy of the model, not the live one, and that copy must be
                  // an OrderHistoryModel or the cast throws.
                  OrderHistoryModel model = (OrderHistoryModel) fragment.getModel().copy();
                  fragment.primaryFragment.showDialog(model, new RefreshContext(fragment, model));
               }

            }
         });
      }

      // markStarted runs after binding, whether or not each view was found.
      markStarted();
   }

   @Override
   public void onViewCreated(View view, Bundle state) {
      // Fires onViewChanged for the listener registered in onCreate, binding the views from
      // rootView.
      viewBinder.notifyViewChanged(this);
   }

   @Override
   public void handleResult(final Model aModel, final LifecycleEvent event, final RemotingResult remotingResult, final boolean needReloadOrder, final Object ... args) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The base handleResult runs later on the UI thread with every captured argument.
            PendingOrderFragment.super.handleResult(aModel, event, remotingResult, needReloadOrder, (Object[])args);
         }
      }, 0L);
   }
}
