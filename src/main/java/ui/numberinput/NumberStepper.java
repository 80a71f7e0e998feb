/*
 * Compound numeric input: a text field between decrement and increment buttons, plus an icon and
 * an info tooltip, all sharing one BigDecimal value held in public fields that the helper
 * listeners and tasks read and write. Text reaches the value through TextChangeWatcher and
 * parseText. The value reaches the text through postText, which queues an UpdateTextTask on the
 * stepper's handler. The field filters its own input for scale and length, and in freeform mode a
 * touch opens the keypad dialog instead of typing.
 */
package ui.numberinput;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.tooltip.Tooltip;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;
import app.util.core.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.lightfx.fx.R;

/**
 * Alternative number picker control for values with a number step defined.
 *
 * It features a floating point editor and increment / decrement functionality
 * for the given step.
 */
public class NumberStepper
    extends LinearLayout
    implements InputFilter
{
    /**
     * Optional hook run before each step; its return value becomes the base that the click
     * listeners then step and clamp.
     */
    public static interface ValueAdjuster
    {
        public BigDecimal increment(final NumberStepper stepper, final BigDecimal value, final BigDecimal step);

        public BigDecimal decrement(final NumberStepper stepper, final BigDecimal value, final BigDecimal step);
    }

    //==================================================

    public NumberStepper(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);

        final boolean floatValue;
        final int inputType;

        LinearLayout.inflate(this.getContext(), R.layout.dw, this);
        this.iconView = (ImageView) this.findViewById(R.id.hj);
        this.textField = (EditText) this.findViewById(R.id.hl);
        this.infoIcon = (ImageView) this.findViewById(R.id.hi);

        // Bound to the looper of the constructing thread; text and input-type updates are posted
        // here.
        this.handler = new Handler(Looper.myLooper());

        // Field initializers run before this body, so signed is still false and minValue always
        // starts at zero; scale is likewise still 0 below.
        if (!this.signed)
        {
            this.minValue = BigDecimal.ZERO;
        }
        floatValue = (this.scale > 0);
        inputType = TextInputUtils.buildInputType(floatValue, this.signed);

        // One unit of the last decimal place: scale 0 gives 1, scale 2 would give 0.01. setScale
        // does not recompute it.
        this.step = BigDecimal.ONE.movePointLeft(this.scale);

        this.infoHelper = new Tooltip(this.getActivity(),  this.infoIcon);
        ViewUtils.setOnClickListenerSafe(new InfoClickListener(this), this.infoIcon);

        // setEnabled is overridden to act on the text field, so this sets the field's state and
        // colors.
        this.setEnabled(this.defaultEnabled);

        // The stepper itself is the field's only input filter, checking scale and length on each
        // edit.
        this.textField.setFilters(new InputFilter[] { this });
        // Freeform keeps TYPE_NULL, so the field gets no typing input type and the keypad dialog
        // is used instead.
        this.textField.setInputType(this.freeform ? InputType.TYPE_NULL : inputType);
        this.textField.addTextChangedListener(new TextChangeWatcher(this));

        final View decrement;
        final View increment;

        decrement = ((LinearLayout) this).findViewById(R.id.hk);
        increment = ((LinearLayout) this).findViewById(R.id.hh);

        // A touch on the field goes through FocusTouchListener to EditDialogListener, which opens
        // the keypad.
        ViewUtils.setOnTouchListenerSafe(
            new TextInputUtils.FocusTouchListener(600L, null, new EditDialogListener(this)),
            this.textField
        );

        // Both buttons use the same RepeatClickListener timings and share the stepper's handler.
        increment.setOnTouchListener(
            new ViewUtils.RepeatClickListener(
                new IncrementClickListener(this),
                this.handler,
                increment,
                600L, 100L
            )
        );
        decrement.setOnTouchListener(
            new ViewUtils.RepeatClickListener(
                new DecrementClickListener(this),
                this.handler,
                decrement,
                600L, 100L
            )
        );
        return;
    }
    
    /**
     * Parses the editable text into the internal value.
     *
     * Empty text clears the value; a lone sign or point sets it to zero.
     * If the text is no proper decimal, the field is cleared.
     * 
     * @param editable The text edit field.
     */
    public void parseText(final Editable editable)
    {
        if (editable.length() == 0)
        {
            this.value = null;

            return;
        }

        // A lone point or sign counts as empty, a trailing point is dropped
        String lastV = editable.toString();

        if (StringUtils.equalsNullSafe(lastV, ".") || StringUtils.equalsNullSafe(lastV, "+")
            || StringUtils.equalsNullSafe(lastV, "-"))
        {
            lastV = "";
        }
        // Drops one trailing point, so "12." parses as 12 while the user is typing.
        if (lastV.endsWith("."))
        {
            lastV = lastV.substring(0, lastV.length() - 1);
        }
        if (StringUtils.isEmpty(lastV))
        {
            this.value = BigDecimal.ZERO;
        }
        else
        {
            try
            {
                this.value = new BigDecimal(lastV);
            }
            catch (Throwable e)
            {
                // Clearing the field fires the text watcher again, which reaches the empty case
                // above and sets value to null.
                this.textField.setText("");
                return;
            }
        }
    }
    
    /**
     * Shows or clears the error text for the current icon mode.
     *
     * @param errorText The error text, or null to clear it.
     */
    public void showError(final String errorText)
    {
        //
        //  Ordinal 2 uses the field's own error, ordinal 1 the info icon.
        //
        switch (this.iconMode.ordinal())
        {
            case 2:
                this.textField.setError(
                    (errorText == null) ? null : errorText + "       "
                );
                break;
            case 1:
                // Clearing the error hides the tooltip; a message shows the icon and becomes the
                // tooltip text only if the icon is on screen and the tooltip has a builder.
                if (errorText == null)
                {
                    this.infoHelper.hide();
                }
                this.infoIcon.setVisibility((errorText != null) ? VISIBLE : GONE);
                if (this.infoIcon.isShown())
                {
                    if (this.infoHelper.builder != null)
                    {
                        this.infoHelper.builder.text = errorText;
                    }
                }
                break;
        }
    }
    
    /**
     * Posts the plain text of the value to the given field.
     */
    public void postText(final EditText valueText, final BigDecimal value, final boolean fromUser)
    {
        final String valueStr;

        // toPlainString avoids exponent form, e.g. 1E+3 is posted as 1000.
        valueStr = (value == null) ? "" : value.toPlainString();
        // The text is set later, when the handler runs the task; that setText then re-parses the
        // value through the text watcher.
        this.handler.post(new UpdateTextTask(this, valueText, valueStr, fromUser));

        return;
    }

    public android.support.v4.app.FragmentActivity getActivity()
    {
        Context my_context;

        my_context = this.getContext();

        // Only one ContextWrapper layer is unwrapped, and the result is cast without a check, so
        // the context must be a FragmentActivity or wrap one directly.
        if (((my_context instanceof Activity) == false))
        {
            if ((this.getContext() != null) && (my_context instanceof ContextWrapper))
            {
                my_context = ((ContextWrapper) my_context).getBaseContext();
            }
            else
            {
                return null;
            }
        }
        return (android.support.v4.app.FragmentActivity) my_context;
    }

    /**
     *
     * @return The character limit.
     */
    public int computeMaxLength()
    {
        // A positive maxLength wins; otherwise the limit follows maxValue, or is 127 when there is
        // no maximum.
        if (this.maxLength > 0)
        {
            return this.maxLength;
        }
        else if (this.maxValue == null)
        {
            return 127;
        }
        else
        {
            final String maxVStr;
            final int wholeMax;//Whole digit count
            
            // Whole digits of maxValue plus scale digits plus one for the point, e.g. maxValue
            // 999.5 at scale 2 gives 3 + 2 + 1 = 6. A minus sign on a negative maxValue counts
            // toward the length.
            maxVStr = this.maxValue.setScale(0, RoundingMode.DOWN).toPlainString();
            wholeMax = maxVStr.length();

            return wholeMax + this.scale + ((this.scale > 0) ? 1 : 0);
        }
    }

    /**
     *
     * @param scale The decimal point scale.
     */
    public final void setScale(final int scale)
    {
        this.scale = scale;
        // A freeform field keeps TYPE_NULL, so only a non-freeform field gets a new input type;
        // step is not changed here.
        if (this.freeform)
        {
            return;
        }
        this.handler.post(new ScaleInputTypeTask(this));
    }

    public void setSigned(final boolean signed)
    {
        this.signed = signed;
        if (this.freeform)
        {
            return;
        }
        this.handler.post(new SignedInputTypeTask(this));
    }

    @Override
    public CharSequence filter(final CharSequence text, final int start, final int end,
                               final Spanned destination, final int destinationStart, final int destinationEnd)
    {
        // Text as it would be after the replacement
        final StringBuilder textChars;
        final int pointIndex;
        int insertedLength;
        final int maxLen;

        //
        //  Reject input that exceeds the decimal scale.
        //
        if (end > start)
        {
            // Scale is checked on the resulting text, e.g. inserting "45" at the end of "12.3"
            // with scale 2 gives "12.345", which has three decimals, so the insertion is rejected.
            // Deletions, where end equals start, skip this check.
            textChars = new StringBuilder(destination.toString());
            textChars.replace(destinationStart, destinationEnd, text.subSequence(start, end).toString());
            pointIndex = textChars.indexOf(".");
            //
            //          Check scale
            //
            if ((pointIndex >= 0) && (textChars.length() - pointIndex - 1 > this.scale))
            {
                return "";
            }
        }
        //
        //  Cut characters after max target length.
        //
        maxLen = this.computeMaxLength() - (destination.length() - (destinationEnd - destinationStart));
        //
        //  No character can be accommodated
        //
        if (maxLen <= 0)
        {
            return "";
        }
        //
        //  Every symbol fits, no truncation required
        //
        if (maxLen >= (end - start))
        {
            return null; // keep original
        }
        //
        //  Prevent cutting surrogate pairs apart.
        //
        insertedLength = start + maxLen;
        // Backs off one character when the cut would end on a high surrogate; if that leaves
        // nothing, the insertion is empty.
        if (Character.isHighSurrogate(text.charAt(insertedLength - 1)))
        {
            --insertedLength;
            if (insertedLength == start)
            {
                return "";
            }
        }
        //
        //  Return truncated sequence
        //
        return text.subSequence(start, insertedLength);
    }

    @Override
    public Handler getHandler()
    {
        // Returns the stepper's own handler, the one that postText and the input-type tasks use.
        return this.handler;
    }

    /**
     * Discards unrepresentable value.
     * 
     * @param value 
     */
    public void setValue(final BigDecimal value)
    {
        // Cuts the value to a multiple of step toward zero, clamps it to the bounds, then sets the
        // stepper's scale. E.g. with step 0.01, 1.237 leaves remainder 0.007 and becomes 1.230,
        // while -1.237 becomes -1.230.
        final BigDecimal v0 = (value != null) ? value.subtract(value.remainder(this.step)) : null;
        final BigDecimal v1 = (v0 == null || this.minValue == null) ? v0 : v0.max(this.minValue);
        final BigDecimal v2 = (v1 == null || this.maxValue == null) ? v1 : v1.min(this.maxValue);
        final BigDecimal v3 = (v2 == null || v2.scale() == this.scale) ? v2 : v2.setScale(this.scale, this.roundingMode);

        this.value = v3;
        // The value is set now; the text only changes when the handler runs the posted task.
        this.postText(this.textField, v3, true);

        return;
    }

    @Override
    public boolean isEnabled()
    {
        // The enabled state lives in the text field, which is what the click and touch listeners
        // check.
        return this.textField.isEnabled();
    }

    @Override
    public void onVisibilityChanged(final View changedView, final int visibility)
    {
        if (visibility != VISIBLE)
        {
            // Any non-visible state, INVISIBLE or GONE, hides the tooltip.
            this.infoHelper.hide();
        }
        return;
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        // The LinearLayout's own enabled flag is left unchanged.
        this.textField.setEnabled(enabled);
        this.textField.setTextColor(enabled ? Color.BLACK : Color.WHITE);
        this.textField.setBackgroundColor(!enabled ? Color.LTGRAY : Color.WHITE);
    }

    public ImageView iconView;

    public EditText textField;

    public ImageView infoIcon;

    /**
     * Null means the field is empty.
     */
    public BigDecimal value;

    public BigDecimal minValue;

    /**
     * A null minValue or maxValue means no bound on that side.
     */
    public BigDecimal maxValue;

    public BigDecimal step;

    public Handler handler;

    public int scale = 0;

    public boolean signed = false;

    /**
     * True by default, so the field takes no typed input and touches open the keypad.
     */
    public boolean freeform = true;

    public boolean hasFilter = true;

    public RoundingMode roundingMode = RoundingMode.DOWN;

    public ValueAdjuster adjuster = null;

    /**
     * Created on the first touch by EditDialogListener and reused afterwards.
     */
    public EditDialogFragment editDialog;

    public Tooltip infoHelper;

    public Tooltip.Theme iconMode = Tooltip.Theme.CUSTOM;

    /**
     * Zero or less means computeMaxLength derives the limit.
     */
    public int maxLength = 0;

    public boolean defaultEnabled = true;
}
