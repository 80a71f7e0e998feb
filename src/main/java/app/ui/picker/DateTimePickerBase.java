/*
 * Dialog base for picking a date and time. show stores the params and callback and displays the
 * fragment under TAG, and onRestored applies those params to the bound DateTimePickerView. A
 * subclass must bind picker and report the choice through callback.
 */
package app.ui.picker;

import app.datepicker.DateTimePickerView;
import app.ui.dialog.FragmentDialog;
import app.util.core.DateUtils;

import java.util.Date;

public class DateTimePickerBase extends FragmentDialog {
	public static final String TAG = DateTimePickerBase.class.getName();
	public DateTimeParams params;
	public DateTimePickerView picker;
	public DateTimeCallback callback;
	
	@Override
	public Object loadData() {
		return params;
	}
	
	@Override
	public void onRestored() {
		// Nothing is applied until both params and a bound picker exist.
		if (this.params == null) return;
		if (this.picker == null) return;
		
		final DateTimePickerView wheel = this.picker;
		if (wheel.yearWheel != null) {
			wheel.yearWheel.scrollEnabled = false;
		}
		
		final Integer start = this.params.startOffset;
		// Offsets count minutes from the current time; for example, -525600 makes the earliest
		// year the one 365 days back.
		if (start != null) wheel.yearRange.min = DateUtils.getYear(DateUtils.addMinutes(System.currentTimeMillis(), start));
		final Integer end = this.params.endOffset;
		if (end != null) wheel.yearRange.max = DateUtils.getYear(DateUtils.addMinutes(System.currentTimeMillis(), end));
		
		// A null date starts the wheels at the current moment.
		wheel.setDate(this.params.date == null ? new Date() : this.params.date);
	}
	
	public void show(final DateTimeParams params, final DateTimeCallback callback) {
		// A second show while already showing is ignored, so the first params and callback stay.
		if (this.showing) return;
		{
			this.params = params;
			this.callback = callback;
		}
		showFragment(fragmentManager, TAG);
	}
	
	public static interface DateTimeCallback {
		public void onDateTimeSelected(final DateTimePickerBase fragment, final Date time);
	}
}
