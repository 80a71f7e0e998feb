/*
 * Shows a one-button dialog whose title, hint and body layout depend on a BulletinType. showType
 * stores the type and shows the dialog unless it is already showing; loadData hands the type to
 * the restore step, after which onRestored fills the bound views, and onDismiss clears the type
 * again.
 */
package app.indicator.currencypicker;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.FragmentDialog;
import app.ui.view.support.ViewUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import jp.lightfx.fx.R;

public class BulletinTypeDialogBase extends FragmentDialog {
    public static final String TAG = BulletinTypeDialogBase.class.getSimpleName();

    // views
    public TextView titleView;
    public Button cancelButton, confirmButton;
    public LinearLayout contentLayout;

    public int itemWidth;
    public BulletinType type;

    @Override public Object loadData() {
        return type;
    }

    @Override public void onRestored() {
        // Only ordinals 2, 3 and 4 set values; any other type leaves title and layout at 0, and
        // ordinal 3 leaves hint at 0 so no hint text is set.
        int title = 0, hint = 0, layout = 0;
        // chosen by the position of the type in BulletinType
        switch (type.ordinal()) {
            case 3:
                title = R.string.de;
                layout = R.layout.cr;
                break;
            case 4:
                title = R.string.dy;
                hint = R.string.dx;
                layout = R.layout.cu;
                break;
            case 2:
                title = R.string.ef;
                hint = R.string.ee;
                layout = R.layout.cu;
                break;
        }

        titleView.setText(title);
        confirmButton.setText(R.string.bh);
        cancelButton.setVisibility(View.GONE);

        View view = LayoutInflater.from(getContext()).inflate(layout, null, false);
        // Inserted at child index 1 of the content layout, with width itemWidth and height
        // wrap_content (-2).
        contentLayout.addView(view, 1, new LinearLayout.LayoutParams(itemWidth, -2));

        // Only a positive hint resource is applied; 0 means the chosen case gave no hint.
        if (hint > 0)
            ViewUtils.findAndSetTextResource(view, R.id.c0, hint);
    }

    public void showType(BulletinType type) {
        // A call while already showing is ignored and does not replace the stored type.
        if (!super.showing) {
            this.type = type;
            showWithTag(TAG);
        }
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so the next showType starts without the old type.
        type = null;
    }
}
