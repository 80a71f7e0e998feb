/*
 * Concrete keypad dialog wired through AndroidAnnotations view binding. onCreate registers the
 * fragment with its own view notifier, and onCreateView inflates the layout. onViewCreated then
 * fires the notifier, which calls onViewChanged to look up the KeypadView presenter and call
 * restore. showEditor is queued on the UI thread, and onDestroyView drops the view references.
 */
package ui.numberinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.lightfx.fx.R;
import ui.keypad.KeypadConfig;
import ui.keypad.KeypadView;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NumberInputDialogFragment
    extends EditDialogFragment
    implements HasViews, OnViewChangedListener
{
    public View rootView;
    
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    
    public static class Builder extends FragmentBuilder<Builder, EditDialogFragment>
    {
        /**
         * Although typed as EditDialogFragment, build yields a NumberInputDialogFragment carrying
         * the builder's arguments.
         */
        @Override public EditDialogFragment build() { NumberInputDialogFragment fragment = new NumberInputDialogFragment(); fragment.setArguments(args); return fragment; }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        final OnViewChangedNotifier t_viewBinder;
        
        t_viewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        // Swaps in this fragment's binder for the duration of super.onCreate, then restores the previous
        // one, even if another was set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
        super.onCreate(savedInstanceState);
        
        OnViewChangedNotifier.replaceNotifier(t_viewBinder);
        
        return;
    }
    
    @Override
    public void showEditor(final KeypadConfig config, final ResultListener listener)
    {
        // Queues the base showEditor on the main looper with zero delay, so it runs on the UI
        // thread whatever thread calls this; the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                NumberInputDialogFragment.super.showEditor(config, listener);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this, g returns null until onCreateView inflates a new root view.
        this.rootView = null;
        this.presenter = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId)
    {
        // Null until onCreateView inflates the root view, and again after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder)
    {
        // The presenter is looked up anew each time a view is created, and is null if the inflated
        // layout has no such id.
        this.presenter = (KeypadView) viewFinder.internalFindViewById(R.id.i2);
        this.restore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = null;
        {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            this.rootView = inflater.inflate(R.layout.e4, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after super.onViewCreated, once the root view from onCreateView is in place.
        this.viewBinder.notifyViewChanged(this);
    }
    
    private final HashMap<String, Void> mCI = new HashMap<>();
    
}
