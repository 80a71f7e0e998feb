/*
 * List screen for settings items. setupViews wires a recycler with swipe support and a debounced
 * save button. onEvent enables saving from isRefreshable and refills the list from the model. A
 * save copies the adapter list into the model, queues a save task on the controller and calls
 * reloadData when the result arrives.
 */
package app.setting.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.mobile.settings.CandleSet;
import app.recycler.decoration.SwipeCallback;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.channel.list.ItemAdapter;
import app.ui.view.support.ViewUtils;
import app.util.core.ListUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

public class MailSettingFragment extends ActionController {

    public Button refreshButton, saveButton, hintView;
    public android.support.v7.widget.helper.ItemTouchHelper adapterWrapper;
    public TextView emptyHint;
    public RecyclerView recyclerView;
    public ItemAdapter pagerAdapter;




    @Override
    public void setupViews() {
        // Starts disabled; onEvent enables it once isRefreshable is true.
        saveButton.setEnabled(false);
        hintView.setVisibility(View.INVISIBLE);
        emptyHint.setText(R.string.py);
        refreshButton.setText(R.string.bf);
        saveButton.setText(R.string.q0);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(pagerAdapter = new ItemAdapter(this));
        recyclerView.setHasFixedSize(true);
        // Swipe gestures act on the same adapter the recycler shows.
        adapterWrapper = new android.support.v7.widget.helper.ItemTouchHelper(new SwipeCallback(pagerAdapter));
        adapterWrapper.attachToRecyclerView(recyclerView);
        saveButton.setOnClickListener(new ViewUtils.DebouncedClickListener() {
            @Override
            public void dispatchClick(View v) {
                // Clicks are ignored while the screen is not refreshable.
                if (!isRefreshable()) return;
                boolean valid = false;
                // The save goes ahead only if at least one item is visible; an empty list or
                // all-hidden items call requestRange with bp and pz instead. Example: with three
                // items where only the second is visible, the loop stops after two checks and
                // valid is true.
                for (CandleSet li : pagerAdapter.items) {
                    if (li.isVisible()) {
                        valid = true;
                        break;
                    }
                }
                if (!valid) {
                    requestRange(R.string.bp, R.string.pz);
                    return;
                }

                SymbolSettingController controller = (SymbolSettingController) getComponent();
                SymbolSettingModel model = (SymbolSettingModel) getModel();
                // The model now holds the adapter's list itself, not a copy.
                model.symbolData = pagerAdapter.items;
                showProgress();
                SaveGraphSettingTask task =
                        new SaveGraphSettingTask(controller, false, model);
                // The attached callback calls reloadData once the save result arrives.
                controller.enqueue("save", model, controller.tracing, task).
                        addListener(new ActionController.BaseCallback(true) {
                            @Override
                            public final void onResult(RemotingResult result, Object value) {
                                reloadData();
                            }
                        });
            }
        });
    }

    @Override
    public void onEvent(LifecycleEvent e, Object... args) {
        final boolean refreshable = isRefreshable();
        ViewUtils.setEnabledIfChanged(refreshable, saveButton);
        if (!refreshable) return;
        SymbolSettingModel m = getModel();
        ItemAdapter pagerAdapter = this.pagerAdapter;
        // Replaces the adapter's items with CandleSet.copyOf of the model's list, then redraws the
        // whole list with notifyDataSetChanged.
        ListUtils.setAll
                (pagerAdapter.items,
                        CandleSet.copyOf(m.symbolData));
        pagerAdapter.notifyDataSetChanged();
    }

    public void reloadData() {
        view.isPaused();
    }
}
