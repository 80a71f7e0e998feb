/*
 * Base for the input handlers: it keeps the fixed number each subclass passes to its constructor
 * and returns it through getPriority.
 */
package app.input.handler;

public abstract class PrioritizedHandler
  implements app.chart.priority.PrioritizedHandler
{

  public int priority;



  //=====================================//
  //              Priority               //
  //=====================================//
  @Override
  public int getPriority ()
  {
    return this.priority;
  }

  //=====================================//
  //               Life Cycle            //
  //=====================================//
  public PrioritizedHandler (int priority)
  { this.priority = priority; }
}
