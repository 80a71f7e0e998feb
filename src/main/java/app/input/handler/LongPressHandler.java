/*
 * Tracks a selection on the y axis. A down inside the AY segment stores the touch y in
 * series.selectedValue, and each move updates it. An up or a cancel resets it to -1, unless the up
 * passes the segment's containsY test. Down, move and outside events are consumed; ups, cancels
 * and all other actions return false, so they stay open to other handlers. Nothing is done while
 * the series window is null or empty.
 */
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

public class LongPressHandler
  extends PrioritizedHandler
{

  @Override
  public boolean handle (Element parent, TouchPosition p)
  {
    if (!(p instanceof Touch)) return false;
    Touch touch = (Touch) p;

    ChartComponent component =
      ((ChartView.ChartRenderContext) parent).chartView.component;
      
    KLineSeries series = ((ChartView.ChartRenderContext) parent).chartView.series;
    ChartWindow window = ((ChartView.ChartRenderContext) parent).chartView.series.window;


    // A null or empty window declines the event before any segment is fetched.
    if (window == null || window.isEmpty()) return false;


    float x = touch.x;
    float y = touch.y;
    Segment simpleMainZone  =
      ((LayerStore) component).getElement(Segment.Anchor.AY);
    boolean         shouldHandle     = simpleMainZone.contains(x, y);
    // onAxis passes only y to containsY, while shouldHandle passes both coordinates, so an up is
    // tested on y alone.
    boolean         onAxis           = simpleMainZone.containsY(y);

    // Masking with 0xFF drops the pointer index that Android packs into bits 8 to 15, so pointer
    // down and up codes reach default.
    switch (touch.type & 0xFF)
    {
      case MotionEvent.ACTION_UP:
        if (onAxis)
          return false;
        // fall through
      case MotionEvent.ACTION_CANCEL:
        // -1 is the value this handler writes to clear the selection.
        series.selectedValue = -1;
        return false;
      case MotionEvent.ACTION_DOWN:
        if (shouldHandle)
          series.selectedValue = y;
        else
          return false;
        break;
      // Moves write y even when the down was declined, because no field records whether this
      // handler accepted the gesture.
      case MotionEvent.ACTION_MOVE:
        series.selectedValue = y;
        return true;
      case MotionEvent.ACTION_OUTSIDE:
        return true;
      default:
        return false;
    }

    return true;
  }



  //=====================================//
  //               Life Cycle            //
  //=====================================//
  public LongPressHandler ()
  { super(101); }
}
