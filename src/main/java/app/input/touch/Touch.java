/*
 * Holds one touch sample: the raw Android action code, the current point and a previous point.
 * copy builds a new Touch that carries all five primitive fields.
 */
package app.input.touch;

import app.chart.model2.Copyable;

public class Touch
  extends TouchPosition
  implements Copyable<Touch>
{

  /**
   * May carry pointer index bits above the low byte, which isType masks off.
   */
  public int   type; // MotionEvent.ACTION_*

  public float x;
  public float y;

  /**
   * Nothing in this class sets prevX and prevY; copy only carries them over.
   */
  public float prevX;
  public float prevY;



  //=====================================//
  //              General                //
  //=====================================//
  @Override
  public Touch copy ()
  {
    Touch copy = new Touch();
    copy.type  = this.type;
    copy.x     = this.x;
    copy.prevX = this.prevX;
    copy.y     = this.y;
    copy.prevY = this.prevY;

    return copy;
  }



  //=====================================//
  //              Position               //
  //=====================================//
  @Override public float getX() { return x; }
  @Override public float getY() { return y; }



  //=====================================//
  //           State Properties          //
  //=====================================//
  /**
   * @param eventType MotionEvent#ACTION_*
   */
  public final boolean isType (int eventType)
  {
    // Example: type 0x0106 masks to 6, so isType(6) is true and isType(1) is false.
    return (this.type & 0xFF) == eventType;
  }


  //=====================================//
  //               Life Cycle            //
  //=====================================//
  public Touch () {}
  public Touch (int type) { this.type = type; }
}
