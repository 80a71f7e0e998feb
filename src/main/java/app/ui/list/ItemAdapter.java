/*
 * Shows a list of bitmap entries, one row per entry with the entry's key as text and its bitmap as
 * an image, and highlights the row whose index equals the model's selectedIndex. The ArrayAdapter
 * is built on the model's own entries list, so the adapter and model share one list. replaceData
 * refills that shared list in place and then notifies the view. getView reuses rows through a
 * ViewHolder stored as the row's tag.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;

import jp.lightfx.fx.R;

public class ItemAdapter extends ArrayAdapter<BitmapEntry> {

    public PageSet model;

    public LayoutInflater inflater;
    /* ***************************** */

    public ItemAdapter(Context context) {
        this(context, new PageSet());
    }

    // The adapter works directly on the model's entry list.
    private ItemAdapter(Context context, PageSet model) {
        super(context, R.layout.e3, model.entries);

        this.model = model;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void replaceData(PageSet model) {
        // A null model leaves the current rows and selection as they are, and no notification is
        // sent.
        if (null == model) return;
        // Clearing and refilling keeps the list object ArrayAdapter was given; assigning a new
        // list to model.entries would leave the adapter showing the old one.
        this.model.entries.clear();
        this.model.entries.addAll(model.entries);
        this.model.selectedIndex = model.selectedIndex;

        notifyDataSetChanged();
    }





    @Override
    public View getView(int position, final View view, ViewGroup parent) {
        // A position past the end returns the passed view unchanged, which can be null.
        if (position >= getCount()) return view;

        BitmapEntry item = getItem(position);

        ViewHolder h;
        View row;
        if (null != view) {
            h = (ViewHolder) view.getTag();
            row = view;
        }
        else {
            h = new ViewHolder();

            row = inflater.inflate(R.layout.e3, parent, false);
            row.setTag(h);

            h.label = (TextView) row.findViewById(R.id.i1);
            h.icon = (ImageView) row.findViewById(R.id.i0);
        }

        h.label.setText(item.key);
        h.icon.setImageBitmap(item.bitmap);

        // Both branches set selection and background because a recycled row still carries the
        // state of the row it last showed; with selectedIndex 2, row 2 gets dl and every other row
        // gets dk.
        if (model.selectedIndex != position) {
            row.setSelected(false);
            row.setBackgroundResource(R.drawable.dk);
        }
        else {
            row.setSelected(true);
            row.setBackgroundResource(R.drawable.dl);
        }
        return row;
    }

    /* ******************* */

    public static final class ViewHolder {
        public TextView label;
        public ImageView icon;
    }

}
