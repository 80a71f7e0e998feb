/*
 * EditText that can draw its hint at its own size and that survives failing context-menu actions.
 * The constructor reads one integer styled attribute; if it is positive and a hint exists, the
 * hint is replaced with a size-spanned copy. Context-menu actions that throw are logged with the
 * text and selection and reported as unhandled.
 */
package ui.numberinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import app.analytics.AnalyticsReporter;
import app.res.strings.AttrArrayIds;
import app.ui.view.support.SpanHelper;

/**
 * Этот класс позволяет сделать размер подсказки отличимым от
 * размера вводимого текста.
 * Smart modification of {@link android.widget.EditText}.
 * Allows to set the size of the hint text separately.
 */
@SuppressLint("AppCompatCustomView")
public class HintEditText
    extends EditText
{
    public HintEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        final String text;
        
        text = this.getHint() != null ? this.getHint().toString() : "";
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, AttrArrayIds.singleAttrIds);
        // Index 0 of the single-attribute array; -1 when the attribute is unset, which leaves the
        // hint untouched.
        final int hintSize = arr.getInt(0, -1);
        
        arr.recycle();
        if (hintSize > 0 && text.length() > 0)
        {
            this.setHint(
                SpanHelper.getSizedText(hintSize, text)
            );
        }
    }
    
    @Override
    public void onSelectionChanged(int selStart, int selEnd)
    {
        super.onSelectionChanged(selStart, selEnd);
        this.getText();
    }
    
    @Override
    public boolean onTextContextMenuItem(final int id)
    {
        // Text and selection are read before super runs, so the log records the state before the
        // action changed them.
        final String text = getText().toString();
        final int selectionStart = getSelectionStart();
        final int selectionEnd = getSelectionEnd();
        
        try
        {
            return super.onTextContextMenuItem(id);
        }
        catch(final Throwable thr)
        {
            AnalyticsReporter.logException(
                "#66",
                (new StringBuilder(512))
                .append("id: ").append(id)
                .append(", text: ").append(text)
                .append(", start: ").append(Math.min(selectionStart, selectionEnd))
                .append(", end: ").append(Math.max(selectionStart, selectionEnd))
                .toString(),
                thr
            );
            // Returning false reports the menu item as not handled.
            return false;
        }
    }
}
