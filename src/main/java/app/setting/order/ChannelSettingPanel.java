/*
 * Panel for choosing channels. setupViews wires a list with swipe handling and a debounced confirm
 * button, and onEvent enables the confirm button and reloads the list only while the panel is
 * refreshable.
 */
package app.setting.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.request.session.ActionController;
import app.recycler.decoration.SwipeCallback;
import app.state.LifecycleEvent;
import app.ui.channel.list.ChannelAdapter;
import app.ui.view.support.ViewUtils;
import jp.lightfx.fx.R;

public class ChannelSettingPanel extends ActionController
{

    public RecyclerView recyclerView;
    public TextView hintText;
    public Button saveButton, resetButton, confirmButton;

    public ItemTouchHelper touchHelper;
    public ChannelAdapter channelAdapter;


    @Override
    public void setupViews()
    {
        // Starts disabled; onEvent enables it when isRefreshable returns true.
        confirmButton.setEnabled(false);

        resetButton.setVisibility(View.INVISIBLE);

        saveButton.setText(R.string.bf);
        confirmButton.setText(R.string.pw);
        hintText.setText(R.string.o9);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created here, so channelAdapter is null before setupViews. The confirm
        // action reads its items.
        recyclerView.setAdapter(channelAdapter = new ChannelAdapter(this));

        touchHelper = new ItemTouchHelper(new SwipeCallback(channelAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);

        // The 600 passed to the debounced listener sets its interval before
        // ChannelSelectionSaveAction runs.
        confirmButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ChannelSelectionSaveAction(this)));
    }


    public void reloadData()
    {
        // Called by ChannelSettingResultCallback after a save; it only runs the session's isPaused
        // lookup.
        view.isPaused();
    }


    @Override
    public void onEvent(LifecycleEvent type, Object... args)
    {
        // The confirm button follows refreshable on every event, so it is disabled again when the
        // panel stops being refreshable.
        final boolean refreshable = isRefreshable();
        ViewUtils.setEnabledIfChanged(refreshable, confirmButton);
        if (!refreshable) {
            return;
        }

        final ChannelAdapter adapter = channelAdapter;
        adapter.reload();
    }


}
