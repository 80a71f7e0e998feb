/*
 * Mutable argument holder for PeriodFragment: an initial date, where null means now, and optional
 * minute offsets from now that bound the year wheel.
 */
package app.ui.picker;


import java.util.Date;

public class PeriodParams {
	public Date date;
	public Integer startOffset;
	public Integer endOffset;
	
	@Override
    public String toString() {
        // Prints only the class name with empty brackets.
        return this.getClass().getSimpleName() + "[" + "]";
    }
	
	public PeriodParams() {
		
	}
	public PeriodParams(Date date, Integer startOffset, Integer endOffset) {
		this.date = date;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}
}
