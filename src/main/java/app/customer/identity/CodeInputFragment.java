/*
 * Holds a code entry field whose submit button is enabled only for an entry of exactly six
 * characters. Taps on that button are debounced with an interval of 600 and passed to
 * VerifyClickListener.
 */
package app.customer.identity;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils.DebouncedClickListener;
import app.ui.view.support.TextInputUtils.EmptyTextWatcher;

public class CodeInputFragment extends ActionController {
    //////////////////////////////////////////////////////////////////////
    public EditText codeInput;
    public Button submitButton;
    public static final int     DEFAULT_STATE = 0;
    //////////////////////////////////////////////////////////////////////
    /** {@inheritDoc} */
    @Override
    public void setupViews() {
        // bind input listeners
        codeInput.addTextChangedListener( new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Null text or any length other than 6 disables the button. "12345" disables it
                // and "123456" enables it.
                submitButton.setEnabled(!(null == s || 6 != s.length()));
            }
        });
        // bind click listener
        submitButton.setOnClickListener(new DebouncedClickListener(600, new VerifyClickListener(CodeInputFragment.this)));
    }

    @Override
    public void onEvent(LifecycleEvent event, Object ... params) {
        // Events that arrive while the fragment is not refreshable are ignored.
        if (!isRefreshable()) return;

        if (event != LifecycleEvent.RESTART && event == LifecycleEvent.SUSPEND) {
        }
    }
}
