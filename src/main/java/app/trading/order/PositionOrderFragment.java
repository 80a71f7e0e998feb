/*
 * Tab fragment that switches between the position and contract views, bound in the
 * AndroidAnnotations style. onCreate sets its own notifier, onCreateView inflates the layout and
 * onViewCreated triggers onViewChanged. onViewChanged looks up two toggles, two buttons and the
 * pager, and wires only the toggles. Each toggle clears the model's side and product filters and
 * selects its tab. dispatchTabEvent, onUpdate, onEvent, updateResult, onResumed and handleResult
 * post their work to the UI thread. onDestroyView drops every bound widget.
 */
package app.trading.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import app.session.model.Model;
import app.state.LifecycleEvent;
import app.trading.snapshot.StateSubscriber;
import app.ui.pager.SafeViewPager;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PositionOrderFragment extends TradeTabFragment implements HasViews, OnViewChangedListener {
   public static final int DEFAULT_INDEX = 0;
   public View rootView;
   /**
    * Notifier owned by this fragment; onViewCreated calls it so that onViewChanged runs against
    * rootView.
    */
   public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

   @Override
   public void onCreate(Bundle state) {
      // this fragment's notifier is current while the base class runs, so views get bound to it
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
      // Registers this fragment on the notifier that was just made current, so it receives the
      // view-changed call.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(state);
      // Puts back whatever notifier was current before, so bindings for other fragments are
      // unaffected.
      OnViewChangedNotifier.replaceNotifier(previous);
   }

   public PositionOrderFragment() {
      new HashMap<>();
   }

   @Override
   public void dispatchTabEvent(final PortfolioModel.ViewMode mode, final LifecycleEvent event, final Object ... args) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The base tab dispatch runs later on the UI thread with the captured mode, event and
            // args.
            PositionOrderFragment.super.dispatchTabEvent(mode, event, args);
         }
      }, 0L);
   }

   @Override
   public void onUpdate(final StateSubscriber subscriber) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // subscriber is captured as final, so the posted task sees the same instance the
            // caller passed.
            PositionOrderFragment.super.onUpdate(subscriber);
         }
      }, 0L);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      View view = rootView;
      // This returns null when no view is inflated, so lookups before onCreateView or after
      // onDestroyView give null.
      return view == null ? null : view.findViewById(id);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
      // Resetting rootView first means each call inflates a fresh layout, which is not attached to
      // parent.
      rootView = null;
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.gq, parent, false);
      }

      return rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.rootView = null;
      // Clearing every bound widget lets the destroyed views be released while the fragment itself
      // lives on.
      this.firstToggle = null;
      this.secondToggle = null;
      this.firstButton = null;
      this.secondButton = null;
      this.tabSelector = null;
   }

   @Override
   public void onEvent(final LifecycleEvent event, final Object ... args) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The cast keeps args as the varargs array instead of wrapping it as a single element.
            PositionOrderFragment.super.onEvent(event, (Object[])args);
         }
      }, 0L);
   }

   @Override
   public void onViewChanged(HasViews finder) {
      firstToggle = (CompoundButton)finder.internalFindViewById(R.id.il);
      secondToggle = (CompoundButton)finder.internalFindViewById(R.id.im);
      // The two buttons and the pager are only stored here; no click listeners are set on them.
      firstButton = (Button)finder.internalFindViewById(R.id.ij);
      secondButton = (Button)finder.internalFindViewById(R.id.ik);
      tabSelector = (SafeViewPager)finder.internalFindViewById(R.id.we);
      if (firstToggle != null) {
         firstToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PositionOrderFragment fragment = PositionOrderFragment.this;
               PortfolioModel.ViewMode mode = PortfolioModel.ViewMode.POSITION;
               PortfolioModel model = (PortfolioModel) fragment.getModel();
               // Switching tab clears the side and product filters first, so the chosen tab starts
               // unfiltered. selectTab gets true here, while onResumed passes false.
               model.side = null;
               model.productId = null;
               fragment.selectTab(mode, true);
            }
         });
      }

      if (secondToggle != null) {
         secondToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PositionOrderFragment fragment = PositionOrderFragment.this;
               PortfolioModel.ViewMode mode = PortfolioModel.ViewMode.CONTRACT;
               PortfolioModel model = (PortfolioModel) fragment.getModel();
               model.side = null;
               model.productId = null;
               fragment.selectTab(mode, true);
            }
         });
      }

      // markStarted runs after binding, even if some views were missing from the layout.
      markStarted();
   }

   @Override
   public void updateResult(final RemotingResult remotingResult) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The base updateResult runs later on the UI thread with the captured result.
            PositionOrderFragment.super.updateResult(remotingResult);
         }
      }, 0L);
   }

   @Override
   public void onResumed() {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            PositionOrderFragment fragment = PositionOrderFragment.this;
            // On resume, the mode stored in the model is reselected with false. If no mode is
            // stored, no tab is selected.
            PortfolioModel.ViewMode mode = ((PortfolioModel) fragment.getModel()).mode;
            if (mode == null) {
               return;
            } else {
               fragment.selectTab(mode, false);
            }
         }
      }, 0L);
   }

   @Override
   public void onViewCreated(View view, Bundle state) {
      // Triggers onViewChanged once the view exists, which binds the widgets from rootView.
      viewBinder.notifyViewChanged(this);
   }

   @Override
   public void handleResult(final Model aModel, final LifecycleEvent event, final RemotingResult remotingResult, final boolean needReloadOrder, final Object ... args) {
      UiThreadExecutor.runTask("", new Runnable() {
         @Override
         public void run() {
            // The base handleResult is replayed on the UI thread with every captured argument.
            PositionOrderFragment.super.handleResult(aModel, event, remotingResult, needReloadOrder, (Object[])args);
         }
      }, 0L);
   }
}
