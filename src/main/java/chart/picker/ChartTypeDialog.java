/*
 * Shows a three-column grid of chart-type rows plus a bid/ask radio pair, and reports the user's
 * pick to a listener. loadData(settings, listener) fills chartData, bidAsk and listener, then
 * shows the dialog. onRestored wires the adapter and the radio buttons from those fields. Tapping
 * a cell (ChartTypeClickListener) or changing the radio (BidAskCheckListener) calls
 * listener.onSelected with a ChartType or a BidAsk and dismisses the dialog. onDismiss clears the
 * three fields, which is why both listeners check chartData before acting.
 */
package chart.picker;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.list.adapter.RowAdapter;
import app.list.model.RowItem;
import app.list.model.RowList;
import app.mobile.settings.ChartSettings;
import app.ui.dialog.FragmentDialog;
import app.ui.toggle.ToggleGroup;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import jp.lightfx.fx.R;

import app.util.text.Strings;

public class ChartTypeDialog extends FragmentDialog {

  public static final String TAG = ChartTypeDialog.class.getSimpleName();
  /**
   * Menu rows built from the settings; its position marks the cell drawn as selected. It is null
   * before loadData and after dismissal.
   */
  public RowList chartData;
  public ChartTypeDialogListener listener;
  public ChartTypeAdapter chartTypeAdapter;
  public BidAsk bidAsk;
  public TextView titleText;
  public RecyclerView recyclerView;
  public RadioButton bidButton;
  public RadioButton askButton;
  public ToggleGroup radioGroup;

  @Override
  public Object loadData() {
    // Returns the rows from the last loadData(settings, listener), or null before that call or
    // after dismissal.
    return chartData;
  }

  @Override
  public void onRestored() {
    titleText.setText(R.string.lg);
    recyclerView.setHasFixedSize(true);
    chartTypeAdapter = new ChartTypeAdapter();
    recyclerView.setAdapter(this.chartTypeAdapter);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    recyclerView.setHasFixedSize(true);
    ChartTypeAdapter localChartTypeAdapter = this.chartTypeAdapter;
    // The adapter's items are replaced with the menu rows before notifyDataSetChanged redraws the
    // grid.
    ListUtils.setAll(localChartTypeAdapter.items, chartData.rows);
    localChartTypeAdapter.notifyDataSetChanged();

    // 构建button 事件 监听
    BidAskCheckListener checkListener = new BidAskCheckListener(this);
    // A null bidAsk leaves both radio buttons unchecked.
    bidButton.setChecked(bidAsk == BidAsk.BID);
    askButton.setChecked(bidAsk == BidAsk.ASK);
    // The listener is attached after both initial checks are applied, so applying them does not go
    // through BidAskCheckListener here.
    radioGroup.setOnCheckedChangeListener(checkListener);
  }

  public void loadData(ChartSettings settings, ChartTypeDialogListener listener) {
    // A call while the dialog is already showing is ignored, which keeps the first data and
    // listener.
    if (this.showing) {
      return;
    }
    chartData = settings.buildTypeMenu();
    bidAsk = settings.getSide();
    this.listener = listener;
    // 显示dialog
    showWithTag(TAG);
  }

  @Override
  public void onDismiss(DialogInterface anInterface) {
    super.onDismiss(anInterface);

    chartData = null;
    bidAsk = null;
    listener = null;
  }

  public static class ChartTypeViewHolder extends RecyclerView.ViewHolder {
    public TextView labelText;

    public ChartTypeViewHolder(View view) {
      super(view);
      labelText = (TextView) view.findViewById(R.id.m6);
    }
  }

  public class ChartTypeAdapter extends RowAdapter<Object, ChartTypeViewHolder> {
    final ChartTypeDialog dialog = ChartTypeDialog.this;

    @Override
    public void bindItem(ChartTypeViewHolder type, Object item, final int num) {
      ChartTypeViewHolder holder = type;
      final RowItem rowItem = (RowItem) item;
      // 4 is View.INVISIBLE: a row without data keeps its grid cell but shows nothing, and a data
      // row becomes VISIBLE (0).
      int i = rowItem.data == null ? 4 : 0;
      holder.itemView.setVisibility(i);
      if (rowItem.data != null) {
        // A cell is selected only when its adapter position equals the menu's stored position.
        holder.itemView.setSelected(num == chartData.position);
        ChartType objTag = (ChartType) holder.labelText.getTag();
        ChartType chartType = (ChartType) rowItem.data;
        // ChartType values are compared by identity, so text, tag and click listener are reset
        // only when a recycled holder last showed a different type.
        if (objTag == null || objTag != chartType) {
          holder.labelText.setText(rowItem.name);
          holder.labelText.setTag(chartType);
          // Clicks are debounced at 600 ms, and the listener captures this row's chartType.
          holder.itemView.setOnClickListener(
              new ViewUtils.DebouncedClickListener(600L, new ChartTypeClickListener(this, chartType)));
        }
      }
    }

    public ChartTypeViewHolder inflateViewHolder(ViewGroup parent) {
      View view = Strings.inflate(parent, R.layout.eh, parent, false);
      return new ChartTypeDialog.ChartTypeViewHolder(view);
    }

    @Override
    public ChartTypeViewHolder createItem(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent);
    }
  }

  public interface ChartTypeDialogListener {
    void onSelected(Object item);
  }
}
