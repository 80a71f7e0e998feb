/*
 * Binds ChartTypeDialog to its layout through AndroidAnnotations view-change hooks. onCreate
 * registers the fragment on its own OnViewChangedNotifier, and onCreateView inflates the layout
 * into rootView. onViewCreated then fires that notifier, so onViewChanged looks up the views
 * through rootView and calls restore(). loadData defers to the parent through UiThreadExecutor,
 * and onDestroyView drops rootView and every looked-up view.
 */
package chart.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.settings.ChartSettings;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete dialog. It inflates the layout, looks up the views and hands loadData to UiThreadExecutor.runTask.
 */
public final class ChartTypeDialogWrapper extends ChartTypeDialog implements HasViews, OnViewChangedListener {
  public static final int INITIAL_FLAG = 0;
  public View rootView;
  public final OnViewChangedNotifier lifecycleDelegate = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle bundle) {
    // 临时替换静态 binder，父类 onCreate 结束后恢复
    OnViewChangedNotifier binder = lifecycleDelegate;
    // replaceNotifier returns the notifier it displaces, which bundleTest keeps so it can be put
    // back after super.onCreate.
    OnViewChangedNotifier bundleTest = OnViewChangedNotifier.replaceNotifier(binder);
    // This registers on lifecycleDelegate, the notifier just installed, so notifyViewChanged in
    // onViewCreated reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(bundleTest);
  }

  public ChartTypeDialogWrapper() {
    new HashMap<>();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups go through rootView, so they return null before onCreateView and after
    // onDestroyView.
    View view = rootView;
    return view == null ? null : view.findViewById(id);
  }

  public static class ChartTypeDialogComponent extends FragmentBuilder<ChartTypeDialogComponent, ChartTypeDialog> {
      /**
       * Builds the concrete wrapper rather than the base dialog and gives it the builder's
       * collected arguments.
       */
      @Override public ChartTypeDialog build() { ChartTypeDialogWrapper fragment = new ChartTypeDialogWrapper(); fragment.setArguments(args); return fragment; }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
    // rootView is cleared first, so each call inflates a new layout without attaching it to
    // parent.
    rootView = null;
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.eg, parent, false);
    }
    return rootView;
  }

  @Override
  public void loadData(final ChartSettings settings, final ChartTypeDialogListener listener) {
    // The parent loadData, including its showing check, runs inside the Runnable given to
    // UiThreadExecutor.runTask, not directly in this call.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ChartTypeDialogWrapper.super.loadData(settings, listener);
      }
    }, 0L);
  }

  // 清空 rootView
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The views looked up in onViewChanged are dropped along with rootView, so the fragment keeps
    // no reference into the destroyed hierarchy.
    rootView = null;
    titleText = null;
    bidButton = null;
    askButton = null;
    recyclerView = null;
    radioGroup = null;
  }

  @Override
  public void onViewChanged(final HasViews view) {
    // 初始化查找所需参数
    titleText = view.internalFindViewById(R.id.ih);
    bidButton = view.internalFindViewById(R.id.m0);
    askButton = view.internalFindViewById(R.id.lz);
    recyclerView = view.internalFindViewById(R.id.m7);
    radioGroup = view.internalFindViewById(R.id.m1);
    // The layout's optional close view, if present, dismisses the dialog through markDismissed
    // when clicked.
    final View viewTemp = view.internalFindViewById(R.id.id);
    if (viewTemp != null) {
      viewTemp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          markDismissed();
        }
      });
    }
    // restore() runs only after all five view fields above have been looked up.
    restore();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged once rootView is set, which is what lets internalFindViewById find the
    // views.
    lifecycleDelegate.notifyViewChanged(this);
  }
}
