/*
 * Fragment that binds the push setting panel's widgets from an inflated layout through an
 * OnViewChangedNotifier and moves the panel's callbacks onto the UI thread. onCreate registers
 * this fragment with its own notifier, and onCreateView inflates the root view. onViewCreated
 * fires the notifier so onViewChanged looks up each widget, and onDestroyView clears those
 * references again. handleResult, onEvent and reloadData are posted to UiThreadExecutor instead of
 * running on the calling thread.
 */
package app.setting.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.session.model.Model;
import app.state.LifecycleEvent;
import jp.lightfx.fx.R;

import java.util.HashMap;

public final class PushSettingFragment extends PushSettingPanel implements HasViews, OnViewChangedListener
{

    public static final int flag = 0;

    public final OnViewChangedNotifier binder;
    public View rootView;


    public PushSettingFragment(){
        binder = new OnViewChangedNotifier();
        new HashMap<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier is swapped in only around super.onCreate so that the listener registration
        // lands in binder, then the previous one is restored.
        final OnViewChangedNotifier cur_ = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(cur_);
    }


    @Override
    public void handleResult(final Model a, final LifecycleEvent b, final RemotingResult c, boolean d, final Object... e)
    {
        // Posts with an empty id and no delay; the panel's own handling runs later on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                PushSettingFragment.super.handleResult(a, b, c, d, e);
            }
        }, 0L);
    }


    @Override
    public void onEvent(final LifecycleEvent c_, final Object... d_)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                PushSettingFragment.super.onEvent(c_, d_);
            }
        }, 0L);
    }


    @Override
    public void reloadData()
    {
        UiThreadExecutor.runTask("", new PushSettingReloadTask(this), 0L);
    }



    @Override
    public <T extends View> T internalFindViewById(final int id)
    {
        // Returns null before onCreateView or after onDestroyView, so onViewChanged would then set
        // every widget field to null.
        return (null == rootView) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = null;

        if (0 == 0) {
            // Inflated with attach set to false; the fragment framework adds the returned view to
            // the container.
            rootView = inflater.inflate(R.layout.f_, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Runs onViewChanged for this fragment now that rootView is set.
        binder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        rootView = null;
        selectAllButton = null;
        saveButton = null;
        clearButton = null;
        hintText = null;
        listAdapter = null;
        optionGroup = null;
        scrollView = null;
    }

    @Override
    public void onViewChanged(final HasViews finder)
    {
        selectAllButton = finder.internalFindViewById(R.id.id);
        saveButton = finder.internalFindViewById(R.id.ie);
        clearButton = finder.internalFindViewById(R.id.ij);

        hintText = finder.internalFindViewById(R.id.ii);

        listAdapter = finder.internalFindViewById(R.id.pu);
        optionGroup = finder.internalFindViewById(R.id.px);
        scrollView = finder.internalFindViewById(R.id.qa);

        if (null != selectAllButton){
            selectAllButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The select-all button reloads through reloadData, which posts a
                    // PushSettingReloadTask.
                    reloadData();
                }
            });
        }

        markStarted();
    }

}
