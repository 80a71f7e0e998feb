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
    }

    @Override
    public void c0(final Bundle savedInstanceState)
    {
        final OnViewChangedNotifier t_viewBinder;
        
        t_viewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        // Swaps in this fragment's binder for the duration of super.c0, then restores the previous
        // one, even if another was set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
        super.c0(savedInstanceState);
        
        OnViewChangedNotifier.replaceNotifier(t_viewBinder);
        
        return;
    }
    
    @Override
    public void showEditor(final KeypadConfig config, final ResultListener listener)
    {
        // The base showEditor, including its showing check, runs inside this Runnable.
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
    public void i0()
    {
        super.i0();
        // After this, g returns null until g0 inflates a new root view.
        this.rootView = null;
        this.presenter = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId)
    {
        // Null until g0 inflates the root view, and again after i0.
        return this.rootView == null ? null : this.rootView.findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder)
    {
        // The presenter must be set before restore, because onRestored writes to it.
        this.presenter = (KeypadView) viewFinder.internalFindViewById(R.id.i2);
        this.restore();
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = null;
        {
            this.rootView = inflater.inflate(R.layout.e4, container, false);
        }
        return this.rootView;
    }

    @Override
    public void w0(View view, Bundle savedInstanceState)
    {
        super.w0(view, savedInstanceState);
        // Binding runs after super.w0, once the root view from g0 is in place.
        this.viewBinder.notifyViewChanged(this);
    }
    
    private final HashMap<String, Void> mCI = new HashMap<>();
    
}
