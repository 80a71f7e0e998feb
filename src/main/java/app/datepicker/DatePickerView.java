/*
 * Shows year, month and day wheels and keeps the day wheel within the selected month. Scrolling
 * the year or month wheel calls onUpdate. onUpdate takes the month length from getMaxDayOfMonth,
 * resizes the day range and clamps the selected day. Each wheel position is a zero-based offset
 * from its range's min.
 */
package app.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.view.scroll.adapter.NumberRange;
import app.view.scroll.adapter.YearRange;
import app.view.scroll.callback.ScrollListener;

import java.util.Calendar;
import java.util.Date;

import jp.lightfx.fx.R;

public class DatePickerView extends LinearLayout implements ScrollListener {

	public ScrollableView yearWheel;
	public ScrollableView monthWheel;
	public ScrollableView dayWheel;
	public YearRange yearRange;
	public NumberRange monthRange;
	public NumberRange dayRange;

	public DatePickerView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		this.initViews();
	}


	@Override
	public void onUpdate(final ScrollableView pickerView) {
		final int maxDayOfMonth = this.getMaxDayOfMonth();
		final int maxDay = maxDayOfMonth - 1;
		// The range is reset only when the month length actually changes, so ordinary scrolls
		// within a month do not rebuild the wheel.
		if (this.dayRange.max != maxDayOfMonth) {
			this.dayRange.max = maxDayOfMonth;
			this.dayWheel.refresh();
			this.dayWheel.invalidate();
		}

		// Example: the 31st (index 30) is selected and the month moves to April, so maxDay is 29
		// and the wheel is pulled back to the 30th.
		if (this.dayWheel.getCurrentItem() > maxDay) {
			this.dayWheel.setCurrentItem(maxDay);
		}
	}


	public int getMaxDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// start from the first day so that changing the month cannot roll over into the next one
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR,  this.yearRange.min + this.yearWheel.getCurrentItem());
		// monthRange.min is 1, so this yields Calendar's zero-based month; index 1 gives February,
		// which in 2024 makes the result 29.
		calendar.set(Calendar.MONTH, this.monthRange.min + this.monthWheel.getCurrentItem() - 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}


	public final void initViews() {
		LinearLayout.inflate(super.getContext(), R.layout.h4, this);
		this.dayWheel = (ScrollableView)this.findViewById(R.id.x6);
		this.yearWheel = (ScrollableView)this.findViewById(R.id.xc);
		this.monthWheel = (ScrollableView)this.findViewById(R.id.x7);

		this.yearWheel.scrollListener = this;
		this.yearWheel.label = " /";
		this.yearRange = new YearRange(this.getContext());
		this.yearWheel.adapter = this.yearRange;
		this.yearWheel.cyclic = false;

		this.monthWheel.scrollListener = this;
		this.monthWheel.label = "/";
		this.monthRange = new NumberRange(this.getContext(), 1, 12);
		this.monthWheel.adapter = this.monthRange;
		this.monthWheel.cyclic = true;

		// The day wheel gets no scroll listener, so only year and month changes trigger onUpdate.
		this.dayRange = new NumberRange(this.getContext(), 1, 31);
		this.dayWheel.adapter = this.dayRange;
		this.dayWheel.cyclic = true;

		this.setDate(new Date());
	}


	public void setDate(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Year and month must be placed before getMaxDayOfMonth runs, because it reads their
		// current wheel positions.
		this.yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - this.yearRange.min);
		this.monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		this.dayRange.max = this.getMaxDayOfMonth();
		this.dayWheel.setCurrentItem(calendar.get(Calendar.DATE) - 1);
	}
}
