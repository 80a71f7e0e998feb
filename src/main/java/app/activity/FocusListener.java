/*
 * Hides the soft keyboard for the host activity whenever the watched view gains focus; losing
 * focus does nothing.
 */
package app.activity;

import android.view.View;

import app.ui.view.support.SoftInputUtils;
import app.ui.view.support.ViewUtils;

public class FocusListener extends ViewUtils.NoOpFocusListener {
    public final BaseActivity host;

    public FocusListener(BaseActivity keyboardHost) {
        super();
        this.host = keyboardHost;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            SoftInputUtils.hideSoftInput(this.host);
        }
    }
}
