/*
 * Runnable that reports the picker to its scroll listener through onUpdate.
 */
package app.datepicker;

public class PickerSettleRunnable implements Runnable{

	public final ScrollableView picker;

	public PickerSettleRunnable(final ScrollableView picker) {
		this.picker = picker;
	}


	@Override
	public void run() {
		this.picker.scrollListener.onUpdate(this.picker);
	}
}
