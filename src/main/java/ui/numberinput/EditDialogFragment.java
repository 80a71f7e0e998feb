/*
 * Base keypad dialog. showEditor stores a KeypadConfig and a result listener, then shows the
 * fragment. onRestored pushes the stored config and its value into the KeypadView presenter and
 * sets a Host as the keypad listener. loadData hands the same pending config back.
 */
package ui.numberinput;

import android.view.View;

import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;
import ui.keypad.KeypadConfig;
import ui.keypad.KeypadView;

/**
 * Value editor based on numberic touch pad.
 */
public class EditDialogFragment
    extends FragmentDialog
{
    public static interface ResultListener
    {
    }

    public static final String TAG = EditDialogFragment.class.getSimpleName();

    @Override
    public void onRestored()
    {
        // Depends on showEditor having stored pendingArgs before the fragment was shown.
        this.presenter.config = this.pendingArgs;
        this.presenter.setValue(this.pendingArgs.value);
        ViewUtils.setVisibilityIfChanged(null, this.presenter.config.grouping ? View.VISIBLE : View.GONE);
        if (this.pendingArgs.grouping)
        {
            throw null;
        }
        this.presenter.listener = new Host(this);
    }

    /**
     * The keypad's listener; the keypad reaches this dialog through owner.
     */
    public static final class Host implements KeypadView.Listener
    {
        public final EditDialogFragment owner;

        public Host(final EditDialogFragment owner)
        {
            this.owner = owner;
        }
    }

    @Override
    public Object loadData()
    {
        return this.pendingArgs;
    }
    
    /**
     * Presents dialog instance with the given config.
     */
    public void showEditor(final KeypadConfig config, final ResultListener resultListener)
    {
        // A request made while the dialog is showing is dropped, so the earlier config and
        // listener stay in place.
        if (this.showing)
        {
            return;
        }
        this.pendingArgs = config;
        this.resultListener = resultListener;
        this.showFragment(this.fragmentManager, TAG);

        return;
    }

    public volatile ResultListener resultListener;

    /**
     * Written by showEditor and read later by onRestored and loadData.
     */
    public KeypadConfig pendingArgs;

    public KeypadView presenter;
}
