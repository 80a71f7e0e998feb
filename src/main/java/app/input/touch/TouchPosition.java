/*
 * Abstract point whose coordinates subclasses expose through getX and getY.
 */
package app.input.touch;

public abstract class TouchPosition
{
  public abstract float getX();
  public abstract float getY();
}
