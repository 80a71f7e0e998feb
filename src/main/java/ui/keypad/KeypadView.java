/*
 * A numeric keypad widget that inflates its layout, binds each key to a Runnable, and keeps the
 * entered number as text in a TextView. Digit, backspace and plus/minus keys use repeating touch
 * listeners driven by the view's own Handler. Clear, confirm and the dismiss-only key use
 * debounced clicks. increment, decrement and setValue clamp to the config bounds and apply its
 * scale, then post the display update to the handler. config must be assigned first, or those
 * calls return without effect for non-null values.
 */
package ui.keypad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.core.StringUtils;
import app.ui.view.support.ViewUtils.DebouncedClickListener;
import app.ui.view.support.ViewUtils.RepeatClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.lightfx.fx.R;

public class KeypadView extends LinearLayout {

    /**
     * Returns the handler created in initViews instead of the framework one. attachRepeatListener
     * obtains it through this override.
     */
    @Override
    public Handler getHandler() {
        return this.handler;
    }

    public Handler handler;
    public TextView display;

    public ImageView incrementButton;
    public ImageView decrementButton;

    public BigDecimal value;
    public Listener listener;
    public KeypadConfig config;

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.initViews();
    }

    /**
     * Null or empty text gives null. Other text goes to new BigDecimal, which throws
     * NumberFormatException if the text is not numeric.
     */
    public static BigDecimal parseDecimal(CharSequence v) {
        if (v == null) return null;
        String text = v.toString();
        return StringUtils.isEmpty(text) ? null : new BigDecimal(text);
    }

    /**
     * Re-reads the display first, so typed digits are included. With an empty display it starts
     * from diff, or else minValue, instead of adding. For example, an empty display with minValue
     * 5 and scale 2 shows 5.00. It returns silently when both diff and minValue are null.
     */
    public void increment(BigDecimal diff) {
        if (!this.isEnabled() || config == null) return;

        value = parseDecimal(display.getText());
        // The default step is one unit in the last decimal place. For example,
        // ONE.movePointLeft(2) gives 0.01.
        BigDecimal step = diff == null ? BigDecimal.ONE.movePointLeft(this.config.scale) : diff;

        int scale = config.scale;
        BigDecimal minValue = config.minValue;
        BigDecimal maxValue = config.maxValue;
        RoundingMode roundingMode = config.roundingMode;
        if (value == null) {
            value = diff != null ? diff : minValue;
            if (value == null) return;
            if (minValue != null) value = value.max(minValue);
            if (maxValue != null) value = value.min(maxValue);
        } else {
            value = value.add(step);
            if (minValue != null) value = value.max(minValue);
            if (maxValue != null) value = value.min(maxValue);
        }
        // The default DOWN mode truncates. For example, 1.239 at scale 2 becomes 1.23.
        value = value.setScale(scale, roundingMode);

        updateText(display, value);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        inflate(getContext(), R.layout.e9, this);

        incrementButton = findViewById(R.id.l4);
        decrementButton = findViewById(R.id.ks);
        display = findViewById(R.id.l5);

        ConstraintLayout panel = findViewById(R.id.kr);

        //central handler
        this.handler = new Handler(Looper.myLooper());

        // Uses 600 and 100 as RepeatClickListener's initial and normal intervals. Digit keys get
        // the longer 1000 and 150.
        attachRepeatListener(600, 100, incrementButton, new IncrementRunnable(this));
        attachRepeatListener(600, 100, decrementButton, new DecrementRunnable(this));

        // Any child whose id is not one of the four action ids becomes a digit key. Its tag is the
        // text appended, so each such child needs a tag.
        for (int i = 0; i < panel.getChildCount(); i++) {
            View view = panel.getChildAt(i);
            int id = view.getId();

            switch (id) {
                // This key only marks the dialog dismissed and writes no value back, unlike the
                // confirm key.
                case R.id.kn: {
                    NotifyListenerRunnable notifyListener = new NotifyListenerRunnable(this, view);
                    view.setOnClickListener(
                            new DebouncedClickListener(600, new RunnableCallback(notifyListener)));
                    break;
                }
                case R.id.kp: {
                    BackspaceRunnable backspace = new BackspaceRunnable(this);
                    attachRepeatListener(600, 100, view, backspace);
                    break;
                }
                case R.id.ko: {
                    ClearRunnable clear = new ClearRunnable(this);
                    view.setOnClickListener(
                            new DebouncedClickListener(600, new RunnableCallback(clear))
                    );
                    break;
                }
                case R.id.l3: {
                    ConfirmInputRunnable confirmInput = new ConfirmInputRunnable(this, view);
                    view.setOnClickListener(
                            new DebouncedClickListener(600, new RunnableCallback(confirmInput))
                    );
                    break;
                }

                default: {
                    AppendDigitRunnable appendDigit = new AppendDigitRunnable(this, view);
                    attachRepeatListener(1000, 150, view, appendDigit);
                }
            }
        }
    }

    /**
     * Null clears the value and the display even without a config. A non-null value is ignored
     * when config is null. The value is clamped to maxValue before minValue, so if minValue is
     * larger than maxValue the result is minValue.
     */
    public void setValue(BigDecimal v) {
        if (v == null) {
            this.value = null;
        } else {
            if (this.config == null) return;

            int scale = this.config.scale;
            final BigDecimal minVal = this.config.minValue;
            final BigDecimal maxVal = this.config.maxValue;
            if (maxVal != null) v = v.min(maxVal);
            if (minVal != null) v = v.max(minVal);

            // Rounds only values with too many decimals. For example, at scale 2 the value 1.5
            // stays 1.5, while increment would show 1.50.
            if (v.scale() > scale) v = v.setScale(scale, this.config.roundingMode);

            this.value = v;
        }
        updateText(this.display, this.value);
    }


    /**
     * Mirrors increment, except that an empty display jumps straight to minValue at the configured
     * scale, ignoring diff and maxValue. It returns silently when there is no minValue.
     */
    public void decrement(BigDecimal diff) {
        if (!this.isEnabled() || config == null) return;

        this.value = parseDecimal(display.getText());
        diff = diff == null ? BigDecimal.ONE.movePointLeft(this.config.scale) : diff;

        int scale = config.scale;
        BigDecimal minValue = config.minValue;
        BigDecimal maxValue = config.maxValue;
        RoundingMode roundingMode = config.roundingMode;
        if (value == null) {
            value = minValue;
            if (value == null) return;
            value = minValue.setScale(scale, roundingMode);
        } else {
            value = value.subtract(diff);
            if (minValue != null) value = value.max(minValue);
            if (maxValue != null) value = value.min(maxValue);
            value = value.setScale(scale, roundingMode);
        }

        updateText(display, value);
    }

    /**
     * Sets a touch listener, replacing any earlier one on the view. RunnableClickListener lets
     * RepeatClickListener run the action.
     */
    public void attachRepeatListener(
            long initialInterval, long normalInterval, View view, Runnable action) {
        view.setOnTouchListener(new RepeatClickListener(
                new RunnableClickListener(action),
                this.getHandler(),
                view,
                initialInterval,
                normalInterval));
    }

    /**
     * The update is posted rather than applied, so the display still shows the old text until the
     * handler runs. AppendDigitRunnable and BackspaceRunnable set the text directly instead.
     */
    public void updateText(TextView display, BigDecimal value) {
        this.handler.post(new ShowValueRunnable(this, display, value));
    }

    /**
     * Declares no methods. The keypad runnables cast it to EditDialogFragment.Host.
     */
    public interface Listener {

    }
}
