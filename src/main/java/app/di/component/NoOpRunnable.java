/*
 * A single shared Runnable whose run method returns at once without doing anything.
 */
package app.di.component;

public final class NoOpRunnable
  implements Runnable {
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public final void run() {
  }
}
