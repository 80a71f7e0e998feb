/*
 * Builds a popup window with a vertical list of rows between top and bottom arrow images. It also
 * holds the colors and spacing read from resources that RowAdapter uses. All setup happens in the
 * constructor. The back key on the content view dismisses the popup, and dismiss does nothing when
 * the popup is not showing. RowClickAction reads listener after a row is chosen, and Callback
 * declares no methods, so RowClickAction casts it.
 */
package app.ui.picker2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.recycler.decoration.DividerDecoration;
import app.ui.picker.adapter.RowAdapter;

import jp.lightfx.fx.R;

public class PickerPopup implements View.OnKeyListener {

    /* ***************************** */
    public PopupWindow popup;
    public RecyclerView recycler;
    public ViewGroup.MarginLayoutParams recyclerParams;
    public ImageView topArrow;
    public ImageView bottomArrow;
    public RowAdapter adapter;
    public Context context;
    public volatile Callback listener;

    public int normalColor;
    public int selectedColor;
    public float itemSpacing;

    /**
     * -1 marks these values as unset; this class does not read them.
     */
    public int minWidth = -1;
    public int fixedHeight = -1;

    public PickerPopup(Context context) {
        this.context = context;
        this.minWidth = -1;
        this.fixedHeight = -1;

        Resources resources = context.getResources();
        this.normalColor = resources.getColor(R.color.bt);
        this.selectedColor = resources.getColor(R.color.bu);
        this.itemSpacing = resources.getDimension(R.dimen.dh);

        View view = View.inflate(context, R.layout.e0, null);
        recycler = (RecyclerView) view.findViewById(R.id.hw);
        topArrow = (ImageView) view.findViewById(R.id.hs);
        bottomArrow = (ImageView) view.findViewById(R.id.hr);

        view.setOnKeyListener(this);

        // The cast needs the list's parent to supply MarginLayoutParams; with any other type it
        // throws ClassCastException.
        recyclerParams = (ViewGroup.MarginLayoutParams) recycler.getLayoutParams();
        recycler.setAdapter(adapter = new RowAdapter(this));
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler.addItemDecoration(new DividerDecoration(context));

        // -2 is WRAP_CONTENT for width and height, and true makes the popup focusable so it
        // receives key events such as back.
        popup = new PopupWindow(view, -2, -2, true);
        // The transparent background goes with setOutsideTouchable, since PopupWindow relies on a
        // background to handle touches outside it on many platform levels.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // With clipping disabled, the popup may extend past the screen edges.
        popup.setClippingEnabled(false);
        popup.update();
    }

    public void dismiss() {
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back is consumed after dismissing; every other key returns false and goes on to normal
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dismiss();
            return true;
        }
        return false;
    }

    /* ************************** */

    public interface Callback {
    }

}
