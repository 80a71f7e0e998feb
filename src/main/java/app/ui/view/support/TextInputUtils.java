/*
 * Helpers for numeric text input: building an input type from decimal and signed flags, an empty
 * text watcher to extend, and a touch listener that consumes every touch and reports a release to
 * a callback only when the press counted as a click and enough time has passed since the last
 * reported one.
 */
package app.ui.view.support;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.chart.model2.PairVisitor;

public final class TextInputUtils {

    /**
     * Both flags true gives TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_SIGNED |
     * TYPE_NUMBER_FLAG_DECIMAL; both false gives TYPE_CLASS_NUMBER alone.
     */
    public static int buildInputType(final boolean isDecimal, final boolean isSigned) {
        int inputType = isSigned ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER;

        if(isDecimal) inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;

        return inputType;
    }

    public static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    public static class FocusTouchListener implements View.OnTouchListener {

        public final PairVisitor<View, MotionEvent> upListener;

        public FocusTouchListener(final long requiredDelayMs, final TextView inputView, final PairVisitor<View, MotionEvent> onUpListener) {
            this.upListener = onUpListener;
            this.inputView = inputView;
            this.minIntervalMs = requiredDelayMs;
        }

        /**
         * 0 while the current press may count as a click, -1 when it must not.
         */
        public volatile int activePointer = -1;

        public final TextView inputView;

        public long minIntervalMs;
        public long lastClickTime = 0;

        /**
         * Returns true for every event, so the view's own touch handling does not run; when
         * inputView is null the touched view itself must be a TextView.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(final View view, final MotionEvent event) {
            final int action = event.getActionMasked();
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    activePointer = 0;

                    // A field showing an error gets focus first; this touch then does not count as a click.
                    final TextView target = inputView == null ? (TextView)view : inputView;
                    if(target.getError() != null && !target.hasFocus()) {
                        target.requestFocus();
                        activePointer = -1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    final long clickTime = System.currentTimeMillis();
                    // The absolute difference is compared, so with minIntervalMs 500 a release 400
                    // ms after the last reported one is dropped and lastClickTime stays unchanged.
                    if(activePointer != -1 && Math.abs(clickTime - lastClickTime) > minIntervalMs) {
                        lastClickTime = clickTime;
                        if(upListener != null) upListener.accept(view, event);
                    }
                default:
            }
            return true;
        }
    }
}
