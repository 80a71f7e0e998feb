/*
 * Date-only picker dialog on top of PeriodFragment, wired through AndroidAnnotations view binding.
 * During onCreate the fragment's own notifier is active, so it registers itself as the view-change
 * listener. onCreateView inflates the layout, and onViewCreated then fires onViewChanged, which
 * binds picker, wires the two buttons and calls restore. The confirm button turns the year, month
 * and day wheel positions into a Date for the PeriodCallback. onDestroyView clears view and
 * picker, so lookups return null until the next inflation.
 */
package app.ui.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.datepicker.DatePickerView;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;
import java.util.HashMap;

public final class DatePickerFragment extends PeriodFragment implements HasViews, OnViewChangedListener {
	public static final int DEFAULT_MODE = 0;
	public View view;
	public final OnViewChangedNotifier bindings;
	
	public DatePickerFragment() {
		this.bindings = new OnViewChangedNotifier();
		new HashMap<>();
	}
	
	@Override
	public <T extends View> T internalFindViewById(int fieldId) {
		// Returns null before onCreateView and after onDestroyView, so bindings find nothing at
		// those times.
		return view == null ? null : (T)view.findViewById(fieldId);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		{
			// Swaps in bindings so the registration below lands there, then puts the previous
			// notifier back once super.onCreate returns.
			final OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(bindings);
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			super.onCreate(savedInstanceState);
			OnViewChangedNotifier.replaceNotifier(current);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = null;
		{
			if (view == null) {
				view = inflater.inflate(R.layout.dy, container, false);
			}
		}
		return view;
	}
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must come after super.onViewCreated; it triggers onViewChanged with this fragment as the
		// finder.
		bindings.notifyViewChanged(this);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		view = null;
		
		{
			// Drops the wheel view so it does not outlive the destroyed layout.
			picker = null;
		}
	}
	@Override
	public void onViewChanged(HasViews finder) {
		picker = finder.internalFindViewById(R.id.hq);
		// Each button is wired only if the layout contains it; this one just dismisses and calls
		// nothing back.
		final View btn1 = finder.internalFindViewById(R.id.id); if (btn1 != null) btn1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            DatePickerFragment.this.markDismissed();
	        }
	    });
		final View btn2 = finder.internalFindViewById(R.id.ie); if (btn2 != null) btn2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	final PeriodFragment frag = DatePickerFragment.this;
	        	
	        	frag.markDismissed();
	        	{
	        		final DatePickerView wheel = frag.picker;
	        		// Hour, minute, second and millisecond are never set, so they keep the current
	        		// time.
	        		final Calendar time = Calendar.getInstance();
	        		time.set(Calendar.YEAR, wheel.yearRange.min + wheel.yearWheel.getCurrentItem());
	        		// Calendar months are 0-based, hence the -1: with monthRange.min 1, item 0
	        		// gives Calendar month 0.
	        		time.set(Calendar.MONTH, wheel.monthRange.min + wheel.monthWheel.getCurrentItem() - 1);
	        		// Each wheel index is an offset from its range minimum: dayRange.min 1 with
	        		// item 9 gives day 10.
	        		time.set(Calendar.DAY_OF_MONTH, wheel.dayRange.min + wheel.dayWheel.getCurrentItem());
	        		final PeriodCallback callback = frag.callback;
	        		// The dialog is already dismissed here, and without a callback the chosen date
	        		// is dropped.
	        		if (callback != null) callback.onPeriodSelected(frag, time.getTime());
	        	}
	        }
	    });
		this.restore();
	}
	
	public static class DatePickerFactory extends FragmentBuilder<DatePickerFactory, PeriodFragment> {
		@Override
		public PeriodFragment build() {
			final DatePickerFragment fragment = new DatePickerFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
	
	@Override
	public void show(final PeriodParams params, final PeriodCallback callback) {
		// Hands the base show, including its showing check, to the UI thread with zero delay.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				DatePickerFragment.super.show(params, callback);
			}
		}, 0L);
	}
}
