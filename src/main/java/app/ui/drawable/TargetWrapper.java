/*
 * Implements Animation2.DrawableCallback while holding a fixed reference to its Animation2 source.
 */
package app.ui.drawable;

public class TargetWrapper implements Animation2.DrawableCallback {

	public final Animation2 source;

	public TargetWrapper(Animation2 source) {
		this.source = source;
	}
}
