/*
 * Keeps the stepper's value in step with its text: after every change, including setText from
 * UpdateTextTask, the editable is handed to parseText.
 */
package ui.numberinput;

import android.text.Editable;
import android.widget.EditText;

import app.ui.view.support.TextInputUtils;

/**
 * Parses the stepper's text into its value after each change.
 */
public class TextChangeWatcher
    extends TextInputUtils.EmptyTextWatcher
{
    public TextChangeWatcher(final NumberStepper stepper)
    {
        super();

        this.stepper = stepper;

        return;
    }
    
    @Override
    public void afterTextChanged(final Editable editable)
    {
        final EditText my_text_view;
        
        my_text_view = this.stepper.textField;

        this.stepper.parseText(editable);
    }

    public final NumberStepper stepper;
}
