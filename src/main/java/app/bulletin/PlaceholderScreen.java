/*
 * Screen whose only setup step puts a fixed string resource into messageView; the field must be
 * bound before setupViews runs.
 */
package app.bulletin;

import android.widget.TextView;

import app.request.session.ActionController;
import jp.lightfx.fx.R;

public class PlaceholderScreen extends ActionController {

    public TextView messageView;

    public PlaceholderScreen() {
    }

    @Override
    public void setupViews() {
        messageView.setText(R.string.d8);
    }
}
