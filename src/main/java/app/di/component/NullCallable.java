/*
 * A single shared Callable whose call method always returns null and throws nothing.
 */
package app.di.component;

import java.util.concurrent.Callable;

public final class NullCallable
  implements Callable {
  public static final NullCallable INSTANCE = new NullCallable();

  @Override
  public final Object call() {
    return null;
  }
}
