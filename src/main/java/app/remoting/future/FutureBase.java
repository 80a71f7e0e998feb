package app.remoting.future;

import n.f_2;

/**
 * Declares nothing of its own; every f_2 method is left to subclasses.
 */
public abstract class FutureBase<T> implements f_2<T> {
	
}
