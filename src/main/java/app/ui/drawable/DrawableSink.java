/*
 * Empty marker interface; DrawableTargetSet is the implementation shown here.
 */
package app.ui.drawable;

public interface DrawableSink {
}
