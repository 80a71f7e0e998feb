/*
 * Abstract source of a result, with three flags fixed at construction; subclasses supply
 * getResult, which can fail with InterruptedException or ExecutionException.
 */
package app.remoting;

import java.util.concurrent.ExecutionException;

public abstract class ResultFuture<T> {
	public final boolean retryable, logged, nonBlocking;
	
	/**
	 * This form leaves retryable and logged false.
	 */
	public ResultFuture(boolean nonBlocking) {
		this.nonBlocking = nonBlocking;
		this.retryable = false;
		this.logged = false;
	}
	public ResultFuture(boolean nonBlocking, boolean retryable, boolean logged) {
		this.nonBlocking = nonBlocking;
		this.retryable = retryable;
		this.logged = logged;
	}
	
	public abstract T getResult() throws InterruptedException, ExecutionException;
}
