package app.remoting.future;

import retrofit2.Callback;

/**
 * Declares nothing of its own; every Callback method is left to subclasses.
 */
public abstract class FutureBase<T> implements Callback<T> {
	
}
