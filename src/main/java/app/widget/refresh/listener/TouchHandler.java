package app.widget.refresh.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;

import app.chart.model2.PairVisitor;
import app.ui.dialog.FragmentDialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Opens the owner's grid dialog on touch. It does nothing while disabled, while the dialog is
 * showing, or when there are no entries.
 */
public final class TouchHandler implements PairVisitor
{
	public final DropdownView owner;

	public TouchHandler(DropdownView owner)
	{
		this.owner = owner;
	}

	@Override public final void accept(Object obj1, Object obj2)
	{
		final DropdownView view = owner;
		final View v = (View) obj1;
		final MotionEvent ev = (MotionEvent) obj2;

		if (!view.enabled)
			return;
		if (view.config.showing)
			return;
		if (view.dataSource == null || view.dataSource.entries == null)
			return;

		final FragmentDialog presenter = view.config;
		FragmentManager activity = view.activity;
		// The context, or the base of one wrapping ContextWrapper, is cast to FragmentActivity. The result of
		// getSupportFragmentManager() is cached on the view so the lookup runs once.
		if (activity == null)
		{
			//if already used simply return it, else load it
			FragmentActivity host = null;
			Context context = view.getContext();
			if (context instanceof Activity)
			{
				host = (FragmentActivity) context;
			}
			else if (context instanceof ContextWrapper)
			{
				host = (FragmentActivity) ((ContextWrapper) context).getBaseContext();
			}
			activity = host.getSupportFragmentManager();
			view.activity = activity;
		}
		presenter.fragmentManager = activity;

		view.config.showGrid(view.dataSource, new ItemClickCallback(view));
	}
}
