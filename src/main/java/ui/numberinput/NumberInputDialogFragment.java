package ui.numberinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import jp.lightfx.fx.R;
import ui.keypad.KeypadConfig;
import ui.keypad.KeypadView;

public final class NumberInputDialogFragment
    extends EditDialogFragment
    implements m.a.a.c.a, m.a.a.c.b
{
    public View rootView;
    
    public final m.a.a.c.c_2 viewBinder = new m.a.a.c.c_2();
    
    public static class Builder extends m.a.a.b.b<Builder, EditDialogFragment>
    {
    }

    @Override
    public void c0(final Bundle savedInstanceState)
    {
        final m.a.a.c.c_2 t_viewBinder;
        
        t_viewBinder = m.a.a.c.c_2.b;
        // Swaps in this fragment's binder for the duration of super.c0, then restores the previous
        // one, even if another was set.
        m.a.a.c.c_2.b = this.viewBinder;
        m.a.a.c.c_2.b(this);
        
        super.c0(savedInstanceState);
        
        m.a.a.c.c_2.b = t_viewBinder;
        
        return;
    }
    
    @Override
    public void showEditor(final KeypadConfig config, final ResultListener listener)
    {
        // The base showEditor, including its showing check, runs inside this Runnable.
        m.a.a.a.a("", new Runnable()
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
    public <T extends View> T g(int viewId)
    {
        // Null until g0 inflates the root view, and again after i0.
        return this.rootView == null ? null : this.rootView.findViewById(viewId);
    }

    @Override
    public void j(m.a.a.c.a viewFinder)
    {
        // The presenter must be set before restore, because onRestored writes to it.
        this.presenter = (KeypadView) viewFinder.g(R.id.i2);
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
        this.viewBinder.a(this);
    }
    
    private final HashMap<String, Void> mCI = new HashMap<>();
    
}
