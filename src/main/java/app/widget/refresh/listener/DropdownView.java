/*
 * Shows the selected entry of a PageSet as a title with an optional bitmap. Touches on the view or
 * its title go through TouchHandler, which opens the grid dialog; a pick comes back through
 * ItemClickCallback to bindItem and then to itemClickListener. A click on the arrow container
 * shows a Tooltip. setEnabled toggles the down arrow and the enabled flag that TouchHandler
 * checks.
 */
package app.widget.refresh.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.dialog.grid.GridDialog;
import app.ui.dialog.grid.GridPickerDialog;
import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;
import app.ui.view.support.TextInputUtils;
import app.ui.view.support.ViewUtils;
import app.ui.tooltip.Tooltip;

import android.support.v4.app.FragmentManager;

import jp.lightfx.fx.R;

public class DropdownView extends RelativeLayout
{
	public PageSet dataSource;
	public ImageView upArrow;
	public TextView titleText;
	public ImageView downArrow;
	public ImageView arrowContainer;
	public boolean enabled = true;
	public GridDialog config;
	public Tooltip loadingIndicator;
	public volatile Object lock;
	public FragmentManager activity;
	public volatile ItemClickListener itemClickListener;

	public void bindItem(BitmapEntry row, int index)
	{
		// The index is stored even when the row is null, so an out-of-range selection is recorded
		// while the views keep their previous content.
		dataSource.selectedIndex = index;

		if (null == row)
			return;
		lock = row.tag;
		titleText.setText(row.key);
		// The bitmap view is shown only for rows that have a bitmap.
		upArrow.setVisibility(row.bitmap != null ? VISIBLE : GONE);
		if (upArrow.getVisibility() == VISIBLE)
			upArrow.setImageBitmap(row.bitmap);
	}

	public void bindData(PageSet dataSource)
	{
		this.dataSource = dataSource;
		int size = dataSource.entries.size();

		int cursor = dataSource.selectedIndex;

		BitmapEntry row = null;

		// An index outside [0, size), such as -1 on an empty list, binds a null row.
		if (cursor >= 0 && cursor < size)
		{
			row = dataSource.entries.get(cursor);
		}
		bindItem(row, dataSource.selectedIndex);
	}

	public DropdownView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		int flag = GridPickerDialog.DEFAULT_FLAGS;
		GridPickerDialog.GridPickerBuilder builder = new GridPickerDialog.GridPickerBuilder();

		// The dialog is built from a builder with default settings.
		config = builder.build();
		initViews();
	}

	public final void initViews()
	{
		// This must run before setEnabled, which uses downArrow found here.
		inflate(getContext(), R.layout.fi, this);
		upArrow = findViewById(R.id.qw);
		titleText = findViewById(R.id.qy);
		ImageView downIcon = findViewById(R.id.qx);
		downArrow = findViewById(R.id.qu);
		arrowContainer = findViewById(R.id.qv);
		loadingIndicator = new Tooltip(getContext(), arrowContainer);

		ViewUtils.setOnClickListenerSafe(new RefreshClickListener(this), arrowContainer);
		TouchHandler touch = new TouchHandler(this);
		TextInputUtils.FocusTouchListener listener = new TextInputUtils.FocusTouchListener(400, titleText, touch);
		ViewUtils.setOnTouchListeners(listener, this, titleText);
	}

	@Override public void setEnabled(boolean enable)
	{
		enabled = enable;
		super.setEnabled(enable);
		downArrow.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public interface ItemClickListener
	{
		void onItemClick(DropdownView caller, int position, BitmapEntry row);
	}
}
