/*
 * Shows a chart on a surface and feeds input to a ChartView render thread through its actionQueue.
 * Touch events become TouchAction objects, pinches become ScaleAction objects and surface size
 * changes become ResizeAction objects. The thread goes to AbstractTask.track when the surface is
 * created and to AbstractTask.shutdown with a zero timeout when the surface is destroyed.
 */
package app.view.zoom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.chart.model2.AbstractTask;
import app.chart.draw.ChartDrawUtils;
import app.input.touch.Touch;
import app.chart.series.IndicatorRegistry;
import app.view.zoom.render.ChartView;
import chart.action.ResizeAction;
import chart.action.ScaleAction;
import chart.action.TouchAction;

import java.util.concurrent.TimeUnit;

public class ZoomSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public ScaleGestureDetector scaleDetector;
    /**
     * When false, the detector gets no events, so no pinch is recognised and every event is queued
     * as a touch.
     */
    public boolean scaleEnabled = true;

    public ChartView renderThread;
    public boolean transparent = true;

    public ZoomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setZOrderOnTop(true);
        Context viewContext = getContext();
        // The render thread is built before the holder callback is registered, so surfaceCreated
        // always finds it set.
        renderThread = new ChartView(this);
        getHolder().addCallback(this);
        setLayerType(View.LAYER_TYPE_NONE, null);
        getHolder().setFormat(PixelFormat.RGBA_8888);

        if (transparent) {
            getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        setOnTouchListener(new TouchListener());
        ScaleListener scaleListener = new ScaleListener();
        scaleDetector = new ScaleGestureDetector(viewContext, scaleListener);
    }

    /**
     * Copies the action and coordinates into a new Touch, since the framework may reuse the
     * MotionEvent after dispatch, and pairs them with the previous point the caller gives.
     */
    public void queueTouch(final MotionEvent pMotionEvent, float prevX, float prevY) {
        final Touch touch = new Touch();
        touch.type = pMotionEvent.getAction();
        touch.x = pMotionEvent.getX();
        touch.y = pMotionEvent.getY();
        touch.prevX = prevX;
        touch.prevY = prevY;
        renderThread.actionQueue.offer(new TouchAction(touch));
    }

    public final class TouchListener implements OnTouchListener {
        public float lastX = 0;
        public float lastY = 0;

        @Override
        public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
            // While a pinch is in progress no touch is queued, so the chart does not pan during a
            // zoom.
            if (scaleEnabled) {
                scaleDetector.onTouchEvent(pMotionEvent);
            }
            if (scaleDetector.isInProgress()) {
                return true;
            }

            switch (pMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = pMotionEvent.getX();
                    lastY = pMotionEvent.getY();
                    queueTouch(pMotionEvent, lastX, lastY);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Up and cancel carry the last point as previous, then reset it to 0 for the
                    // next gesture.
                    queueTouch(pMotionEvent, lastX, lastY);
                    lastX = lastY = 0;
                    break;
                }
                default: {
                    // Other actions send the prior point as previous before recording the current
                    // one; for example, (100, 50) then (110, 50) gives a 10 pixel horizontal step.
                    queueTouch(pMotionEvent, lastX, lastY);
                    lastX = pMotionEvent.getX();
                    lastY = pMotionEvent.getY();
                }
            }

            return true;
        }
    }

    public class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float lastSpan = 0;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Only the horizontal span is tracked, so a vertical pinch does not zoom.
            lastSpan = detector.getCurrentSpanX();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final float pX = detector.getFocusX();
            final IndicatorRegistry indicatorRegistry = renderThread.series.indicatorData;
            final float currentSpan = detector.getCurrentSpanX();
            final float delta = (lastSpan - currentSpan);
            // falls back to 60 when no scale step is configured
            Object storedStep = indicatorRegistry.params.get("SCALE_STEP");
            // A stored value that is not a Float makes this cast throw ClassCastException.
            float scaleStep = (Float) (storedStep != null ? storedStep : 60f);
            int drawMode = ChartDrawUtils.red;
            // lastSpan moves only when a step is queued, so small changes add up. With a step of
            // 60, going from 400 to 350 queues nothing, and reaching 330 queues a delta of 70. A
            // narrowing pinch gives a positive delta.
            if (Math.abs(delta) >= scaleStep) {
                renderThread.actionQueue.offer(new ScaleAction(pX, delta));
                lastSpan = currentSpan;
            }
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            lastSpan = 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        AbstractTask.track(renderThread);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderThread.actionQueue.offer(new ResizeAction());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        AbstractTask.shutdown(renderThread, 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * Follows ContextWrapper base contexts recursively until an Activity is found. It returns null
     * for a null context or for one that is neither an Activity nor a wrapper.
     */
    public static Activity unwrapActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        else
            return null;
    }
}
