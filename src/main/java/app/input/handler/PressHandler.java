/*
 * Drives line selection and editing on the chart. Every touch is first stored as
 * view.feature.path. On a down, the handler tests the selected closed line, or builds a new shape
 * when the layout names a type, and calls activate when the line intersects the touch. When the
 * layout is only closed, it instead picks the nearest line in lineGroup and keeps it if isNearby
 * holds. Later events are consumed only while the selected line's isOnEdge accepts them; ups and
 * cancels hide the feature and return false.
 */
package app.input.handler;

import android.view.MotionEvent;

import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.feature.Feature;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.line.Line;
import app.line.LineGroup;
import app.line.style.LineStyle;
import app.view.zoom.render.ChartView;

import java.util.Iterator;

public class PressHandler
  extends PrioritizedHandler
{

  @Override
  public boolean handle (Element parent, TouchPosition p)
  {
    if (!(p instanceof Touch)) return false;
    Touch touch = (Touch) p;
      
    ChartView.ChartRenderContext context = (ChartView.ChartRenderContext) parent;
      
    ChartView view         = context.chartView;
      
    KLineSeries series   = view.series;
    ChartWindow window   = view.series.window;
    LineStyle   lineStyle = view.series.settings.layout;
      
      
    if (window == null || window.isEmpty()) return false;
      
    // Path is set before any type check, so even pointer-up and declined events update it.
    view.feature.path = touch;
    
    LineGroup lineGroup = series.renderState;
    Line selected  = lineGroup.selected;
      
    // A secondary finger lifting is declined here, before the up branch below could hide the
    // feature or call isOnEdge.
    if (touch.isType(MotionEvent.ACTION_POINTER_UP))
      return false;
      
    if (touch.isType(MotionEvent.ACTION_UP) ||
        touch.isType(MotionEvent.ACTION_CANCEL))
    {
      // The result of isOnEdge is discarded on an up or cancel.
      if (selected != null)
        selected.isOnEdge(parent, touch);
      Feature feature = view.feature;
      if (feature.visible)
        feature.visible = false;
      return false;
    }
      
      
    if (touch.isType(MotionEvent.ACTION_DOWN))
    {
      Line line;
      if (selected != null && selected.isClosed())
      {
        if (!selected.intersects(parent, touch))
          return false;
        
        this.activate(parent, touch, selected);
      }
      else if (lineStyle.type != null)
      {
        // A fresh shape is built for each down and kept only if it passes intersects; this code
        // never adds it to lineGroup.
        line = series.settings.layout.createShape(lineStyle.type);
        if (!line.intersects(parent, touch))
          return false;
        
        this.activate(parent, touch, line);
      }
      else if (lineStyle.closed)
      {
        // Pick the line closest to the touch point
        float x = touch.x;
        float y = touch.y;
        // Example: distances 8, 3 and 5 leave the line at 3 as the candidate; strict less-than
        // keeps the first of equal distances.
        double nearestDistance = Double.MAX_VALUE;
        Iterator<Line> iterator = lineGroup.iterate(false);
        // Clearing selected first means an empty group leaves lineGroup.selected null and the
        // feature hidden.
        selected = null;
        while (iterator.hasNext())
        {
          Line candidate = iterator.next();
          double distance = candidate.distance(x, y);
          if (distance < nearestDistance)
          {
            selected = candidate;
            nearestDistance = distance;
          }
        }
        if (selected != null && selected.isNearby(parent, touch))
          lineGroup.selected = selected;
        else
          lineGroup.selected = null;
          
        Feature feature = context.chartView.feature;
        feature.path = touch;
        feature.visible = lineGroup.selected != null;
        // When no line was picked, the down is declined so other handlers can take it.
        if (!feature.visible)
          return false;
      }
      else
        return false;
    }
    else if (selected == null || !selected.isOnEdge(parent, touch))
      return false;
      
    // Reached by a down that selected or activated a line, or by a later event that the selected
    // line's isOnEdge accepted.
    return true;
  }

  /**
   * Shows the feature at the touch and, when a painter exists, passes the line to its applyLayer;
   * selection is left untouched.
   */
  public void activate (Element parent, Touch touch, Line line)
  {
    ChartView.ChartRenderContext context = (ChartView.ChartRenderContext) parent;
    ChartView view = context.chartView;
    Feature feature = context.chartView.feature;
    feature.path = touch;
    feature.visible = true;
    if (view.painter != null)
      view.painter.applyLayer(view, line);
  }



  //=====================================//
  //               Life Cycle            //
  //=====================================//
  public PressHandler ()
  { super(200); }
}
