package app.recycler.dispatch;

/**
 * Empty marker interface.
 */
public interface Marker {}
