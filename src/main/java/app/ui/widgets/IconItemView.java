/*
 * Compound view that inflates its own layout, sets a fixed background and the shared
 * EmptyClickListener, and shows the image named by the first styleable attribute in its XML.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.res.strings.AttrArrayIds;

import jp.lightfx.fx.R;

public class IconItemView extends ConstraintLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public IconItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewGroup.inflate(getContext(), R.layout.d0, this);

        ImageView imageView = (ImageView) findViewById(R.id.e4);
        setBackgroundResource(R.drawable.al);
        // Having a listener makes the whole item clickable, which gives the background its press
        // feedback.
        setOnClickListener(EmptyClickListener.INSTANCE);
        // Created without XML attributes, the image keeps whatever the inflated layout gives it.
        if (attrs != null) {
            int[] attrIds = AttrArrayIds.cardAttrIds;
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, attrIds);
            // Reads index 0 of cardAttrIds and gets 0 when the attribute is absent.
            int resourceId = obtainStyledAttributes.getResourceId(0, 0);
            // The TypedArray is recycled as soon as the int is read, because only the id is needed
            // afterwards.
            obtainStyledAttributes.recycle();
            imageView.setImageResource(resourceId);
        }
    }
}
