package app.widget.refresh.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;

import app.chart.model2.PairVisitor;
import app.ui.dialog.FragmentDialog;

import c.b.g.a.f_2;
import c.b.g.a.j_2;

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
		j_2 activity = view.activity;
		// The context, or the base of one wrapping ContextWrapper, is cast to f_2. The result of
		// n() is cached on the view so the lookup runs once.
		if (activity == null)
		{
			//if already used simply return it, else load it
			f_2 host = null;
			Context context = view.getContext();
			if (context instanceof Activity)
			{
				host = (f_2) context;
			}
			else if (context instanceof ContextWrapper)
			{
				host = (f_2) ((ContextWrapper) context).getBaseContext();
			}
			activity = host.n();
			view.activity = activity;
		}
		presenter.fragmentManager = activity;

		view.config.showGrid(view.dataSource, new ItemClickCallback(view));
	}
}
