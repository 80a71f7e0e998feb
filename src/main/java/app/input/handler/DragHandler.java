package app.input.handler;

import android.view.MotionEvent;

import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.view.zoom.render.ChartView;
import chart.action.ScrollAction;

public class DragHandler
  extends PrioritizedHandler
{

  /**
   * Float.MIN_VALUE is the smallest positive float, not the most negative; it serves only as the
   * no-drag sentinel.
   */
  public float dragStartX = Float.MIN_VALUE;



  @Override
  public boolean handle (Element parent, TouchPosition p)
  {
    if (!(p instanceof Touch)) return false;
    Touch touch = (Touch) p;

    ChartComponent component =
        ((ChartView.ChartRenderContext) parent).chartView.component;
      
    KLineSeries series = ((ChartView.ChartRenderContext) parent).chartView.series;
    ChartWindow window = ((ChartView.ChartRenderContext) parent).chartView.series.window;
      
    if (window == null || window.isEmpty()) return false;


    float x = touch.x;
    float y = touch.y;

    switch (touch.type & 0xFF)
    {
      case MotionEvent.ACTION_DOWN:
        LayerStore store = (LayerStore) component;
        Segment start =
          store.getElement(Segment.Anchor.A);
        Segment end   =
          store.getElement(Segment.Anchor.B);
          
        boolean startContains = start.contains(x, y);
        boolean endContains   = end.contains(x, y);
        
        // A drag starts only when the down lands on the main (A) or sub (B) chart.
        if (startContains || endContains)
          this.dragStartX = x;
        else
          return false;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
        // Any release, including a secondary finger lifting, ends the drag.
        this.dragStartX = Float.MIN_VALUE;
        return false;
      case MotionEvent.ACTION_MOVE:
        if (this.dragStartX == Float.MIN_VALUE)
          return false;
        
        float width = series.settings.chartScale.getWidth();
        float dx = this.dragStartX - x;
        
        // Moves shorter than one bar are consumed without scrolling.
        if (Math.abs(dx) < width)
          return true;
        
        // Example: bars of 20, start 120 and x 50 give dx 70, a scroll of 70, and a new start
        // of 50. Positive dx means the finger moved left.
        this.dragStartX = x;

        new ScrollAction(dx).handleEvent(parent);
        break;
      case MotionEvent.ACTION_OUTSIDE:
        break;
      default:
        return false;
    }

    return true;
  }



  //=====================================//
  //               Life Cycle            //
  //=====================================//
  public DragHandler ()
  { super(300); }
}
