/*
 * Runnable queued by NumberStepper.postText that writes a value's text into a field on the
 * handler's thread.
 */
package ui.numberinput;

import android.text.Editable;
import android.widget.EditText;

public final class UpdateTextTask
    implements Runnable
{
    public UpdateTextTask(final NumberStepper stepper, final EditText editText, final String text, final boolean selectAll)
    {
        super();
        
        this.stepper = stepper;
        this.editText = editText;
        this.text = text;
        this.selectAll = selectAll;

        return;
    }
    
    @Override
    public final void run()
    {
        // The field's error is cleared before the new text and the stepper's error display after
        // it, so posting a value wipes both kinds of error.
        this.editText.setError(null);
        this.editText.setText(this.text);
        // Despite the name, no text is selected.
        if (this.selectAll)
        {
            final Editable my_text;
            
            // Places the cursor after the text.
            my_text = this.editText.getText();
            this.editText.setSelection(my_text.length());
        }
        this.stepper.showError(null);

        return;
    }
    
    public final NumberStepper stepper;
    
    public final EditText editText;
    
    public final String text;
    
    public final boolean selectAll;
}
