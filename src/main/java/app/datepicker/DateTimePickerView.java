/*
 * Works like the date-only picker, with hour and minute wheels added and the wheels stacked
 * vertically. Only the year and month wheels listen for scrolls. On those scrolls, onUpdate
 * recomputes the length of the selected month and shrinks or clamps the day wheel to it. Hour and
 * minute ranges start at 0, so their wheel positions equal the values they show.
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

public class DateTimePickerView extends LinearLayout implements ScrollListener{

	public YearRange yearRange;
	public ScrollableView yearWheel;
	public ScrollableView monthWheel;
	public ScrollableView dayWheel;
	public ScrollableView hourWheel;
	public ScrollableView minuteWheel;
	public NumberRange monthRange;
	public NumberRange dayRange;
	public NumberRange hourRange;
	public NumberRange minuteRange;

	public DateTimePickerView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		this.initViews();
	}


	@Override
	public void onUpdate(final ScrollableView picker) {
		final int maxDayOfMonth = this.getMaxDayOfMonth();
		final int maxDay = maxDayOfMonth - 1;
		if (this.dayRange.max != maxDayOfMonth) {
			this.dayRange.max = maxDayOfMonth;
			// The day count changed, so the wheel is refreshed and redrawn with the new range.
			this.dayWheel.refresh();
			this.dayWheel.invalidate();
		}

		// Example: February 2023 has 28 days, so a selected index of 29 (the 30th) becomes 27.
		if (this.dayWheel.getCurrentItem() > maxDay) {
			this.dayWheel.setCurrentItem(maxDay);
		}
	}


	public int getMaxDayOfMonth() {
		final Calendar calendar = Calendar.getInstance();
		// start from the first day so that changing the month cannot roll over into the next one
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR,  this.yearRange.min + this.yearWheel.getCurrentItem());
		// Adding monthRange.min (1) and subtracting 1 leaves the wheel index itself, which lines
		// up with Calendar's zero-based months.
		calendar.set(Calendar.MONTH, this.monthRange.min + this.monthWheel.getCurrentItem() - 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}


	public final void initViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.inflate(super.getContext(), R.layout.h5, this);
		this.dayWheel = (ScrollableView)this.findViewById(R.id.x8);
		this.hourWheel = (ScrollableView)this.findViewById(R.id.x9);
		this.yearWheel = (ScrollableView)this.findViewById(R.id.xb);
		this.monthWheel = (ScrollableView)this.findViewById(R.id.xa);
		this.minuteWheel = (ScrollableView)this.findViewById(R.id.x_);

		// Only the year and month wheels get this view as scroll listener. Day, hour and minute
		// scrolls never reach onUpdate.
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

		this.dayRange = new NumberRange(this.getContext(), 1, 31);
		this.dayWheel.adapter = this.dayRange;
		this.dayWheel.cyclic = true;

		// HOUR_OF_DAY in setDate yields 0 to 23, matching these indices directly.
		this.hourRange = new NumberRange(this.getContext(), 0, 23);
		this.hourWheel.adapter = this.hourRange;
		this.hourWheel.cyclic = true;

		this.minuteRange = new NumberRange(this.getContext(), 0, 59);
		this.minuteWheel.adapter = this.minuteRange;
		this.minuteWheel.cyclic = true;

		this.setDate(new Date());
	}


	public void setDate(final Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		this.yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - this.yearRange.min);
		this.monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		// The day range is sized from the year and month just set, before the day is chosen, so
		// the index can reach the month's last day.
		this.dayRange.max = this.getMaxDayOfMonth();
		this.dayWheel.setCurrentItem(calendar.get(Calendar.DATE) - 1);
		this.hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		this.minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
	}
}
