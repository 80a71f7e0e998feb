/*
 * Date-and-time picker dialog on DateTimePickerBase, bound through AndroidAnnotations. While
 * onCreate runs, the fragment's own notifier is active, so it registers itself as the view-change
 * listener. After onCreateView inflates the layout, onViewCreated fires onViewChanged, which binds
 * picker, wires the dismiss and confirm buttons and calls restore. Confirm turns the year, month,
 * day, hour and minute wheel positions into a Date for the DateTimeCallback. onDestroyView clears
 * view and picker, so lookups return null until the next inflation.
 */
package app.ui.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.datepicker.DateTimePickerView;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;
import java.util.HashMap;

public final class DateTimePickerFragment extends DateTimePickerBase implements HasViews, OnViewChangedListener {
	public static final int DEFAULT_MODE = 0;
	public View view;
	public final OnViewChangedNotifier bindings;
	
	public DateTimePickerFragment() {
		this.bindings = new OnViewChangedNotifier();
		new HashMap<>();
	}
	
	@Override
	public <T extends View> T internalFindViewById(int fieldId) {
		// Returns null before onCreateView and after onDestroyView, so no view is found at those
		// times.
		return view == null ? null : (T)view.findViewById(fieldId);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		{
			// replaceNotifier returns the notifier it displaced, which is put back after
			// super.onCreate so that only the registrations made here land in bindings.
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
				view = inflater.inflate(R.layout.dz, container, false);
			}
		}
		return view;
	}
	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base setup and triggers onViewChanged with this fragment as the finder.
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
		picker = finder.internalFindViewById(R.id.hp);
		// Buttons are wired only when the layout contains them; this one dismisses without any
		// callback.
		final View btn1 = finder.internalFindViewById(R.id.id); if (btn1 != null) btn1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            DateTimePickerFragment.this.markDismissed();
	        }
	    });
		final View btn2 = finder.internalFindViewById(R.id.ie); if (btn2 != null) btn2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	final DateTimePickerBase frag = DateTimePickerFragment.this;
	        	
	        	frag.markDismissed();
	        	{
	        		final DateTimePickerView wheel = frag.picker;
	        		// Second and millisecond are never set, so they keep the values of the current
	        		// time.
	        		final Calendar time = Calendar.getInstance();
	        		time.set(Calendar.YEAR, wheel.yearRange.min + wheel.yearWheel.getCurrentItem());
	        		// Calendar months are 0-based, hence the -1: with monthRange.min 1, item 0
	        		// gives Calendar month 0.
	        		time.set(Calendar.MONTH, wheel.monthRange.min + wheel.monthWheel.getCurrentItem() - 1);
	        		time.set(Calendar.DAY_OF_MONTH, wheel.dayRange.min + wheel.dayWheel.getCurrentItem());
	        		// Each wheel index is an offset from its range minimum: hourRange.min 0 with
	        		// item 14 gives hour 14, and minuteRange.min 0 with item 30 gives minute 30.
	        		time.set(Calendar.HOUR_OF_DAY, wheel.hourRange.min + wheel.hourWheel.getCurrentItem());
	        		time.set(Calendar.MINUTE, wheel.minuteRange.min + wheel.minuteWheel.getCurrentItem());
	        		final DateTimeCallback callback = frag.callback;
	        		// The dialog is dismissed first; with a null callback the selected time is
	        		// dropped.
	        		if (callback != null) callback.onDateTimeSelected(frag, time.getTime());
	        	}
	        }
	    });
		this.restore();
	}
	
	public static class DateTimePickerFactory extends FragmentBuilder<DateTimePickerFactory, DateTimePickerBase> {
		@Override
		public DateTimePickerBase build() {
			final DateTimePickerFragment fragment = new DateTimePickerFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
	
	@Override
	public void show(final DateTimeParams params, final DateTimeCallback callback) {
		// Hands the base show, including its showing check and field assignment, to the UI thread
		// with zero delay.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				DateTimePickerFragment.super.show(params, callback);
			}
		}, 0L);
	}
}
