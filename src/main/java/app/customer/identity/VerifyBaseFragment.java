/*
 * Shared base for the verification list screen. setupViews fills in the bound views, attaches a
 * RowAdapter with a linear layout and dashed dividers, and debounces the pulse button at 600 ms.
 * updateResult schedules the "pulse" task, and onDeleteResult uses the connection state and the
 * result to decide whether that task's cached page is invalidated or evicted.
 */
package app.customer.identity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.cache.CacheService;
import app.cache.impl.PageCache;
import app.recycler.decoration.DashedDividerDecoration;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.statement.rows.RowAdapter;
import app.ui.view.support.ViewUtils.DebouncedClickListener;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import task.core.Trackable;
import task.scheduled.BasicTask;

public class VerifyBaseFragment extends ActionController {

	public Button confirmButton;
	public Button pulseButton;

	public Trackable pulseTask;
	public TextView statusText;
	public RowAdapter adapter;
	public RecyclerView listView;

	@Override
	public void setupViews() {
		// Every view field must already be bound, for example by a subclass's onViewChanged, or
		// these calls throw.
		listView.setHasFixedSize(true);
		pulseButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		statusText.setText(R.string.ep);
		confirmButton.setBackgroundResource(R.mipmap.bf);
		
		adapter = new RowAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setLayoutManager(new LinearLayoutManager(activity));
		listView.addItemDecoration(new DashedDividerDecoration());
		
		pulseButton.setOnClickListener(new DebouncedClickListener(600L, new ViewClickHandler(this)));
	}

	@Override
	public void updateResult(RemotingResult evt) {
		AccountController controller = (AccountController) getComponent();
		pulseTask = scheduleTask(true, "pulse",
						controller.getCacheTimeout(),
						new RefreshRunnable(this));
		// The task is scheduled even for a failed or null result; in that case its page is evicted
		// at once.
		if ((evt == null || !evt.isSuccessful()) && pulseTask != null) {
			((PageCache) controller.connectionState).evictPage(((BasicTask) pulseTask).key);
		}
	}

	@Override
	public void onDeleteResult(RemotingResult args0) {
		// Invalidation happens only while disconnected, with a null or successful result and a
		// loaded page. Being connected or getting a failed result leads to eviction instead, so a
		// connected success also evicts.
		if (!isConnected()
				&& ((args0 == null) || (args0.isSuccessful()))) {
			CacheService cache = ((AbstractTransferTask) getComponent()).connectionState;
			if (pulseTask != null) {
				String key = ((BasicTask) pulseTask).key;
				PageCache pageCache = (PageCache) cache;
				if (pageCache.isLoaded(key)) {
					pageCache.invalidatePage(((BasicTask) pulseTask).key);
				}
			}
		} else if (pulseTask != null) {
			CacheService cache = ((AbstractTransferTask) getComponent()).connectionState;
			((PageCache) cache).evictPage(((BasicTask) pulseTask).key);
		}
	}
	
	@Override
	public void onEvent(LifecycleEvent evt, Object... args) {
		if (!isRefreshable()) {
			return;
		}
		adapter.refresh(evt);
	}
}
