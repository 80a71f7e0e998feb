/*
 * Builds the tab bar definition. doStart parses the tab list once from raw resource R.raw.d,
 * numbers the entries in file order and resolves their text, icon and view ids. prepare later
 * copies that list into a TabModel, keeping only entries whose scope is visible for the current
 * account state. doStart must run before prepare, which reads the tabs field.
 */
package app.ui.utility;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.core.DateUtils;
import app.metrics.event.MetricEvent;
import app.invite.IdTable;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;
import view.registry.ViewIds;
import app.items.ItemList;

import jp.lightfx.fx.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabController extends AbstractTransferTask {
	
	public static final Logger		LOGGER	= LoggerFactory.getLogger(TabController.class);
	public ItemList tabs;
	
	public TabController() {
		super("controller.utility.tab");
	}

	@Override
	public void doStart() {
		final IdTable usedStrings = syncStore;
		long tmStarted = System.nanoTime();
		ItemList tabs;
		try {
			tabs = eventBus.fromJson(usedStrings.formatName(R.raw.d, true), ItemList.class);
			Iterator<ItemList.Item> iterator = tabs.getEntries().iterator();
			int index = 0;
			while (iterator.hasNext()) {
				ItemList.Item item = iterator.next();
				// Indexes are assigned over the full parsed list, before prepare filters it.
				item.setIndex(index);
				item.setTextId(usedStrings.stringId(item.getText()));
				item.setIconId(usedStrings.drawableId(item.getIcon()));
				item.setViewId(ViewIds.of(item.getView()));
				index++;
			}
		} catch (Throwable e) {
			// Any parse or lookup failure gives an empty tab list instead of an exception, and the
			// failure is recorded with its elapsed time in nanoseconds.
			tabs = new ItemList();
			tabs.setEntries(new ArrayList<>(0));
			long elapsed = System.nanoTime() - tmStarted;
			tagLogger.recordWithDuration(MetricEvent.INTERNAL_ERROR, "setup", 1L, elapsed);
			DateUtils.nanosToMillis(elapsed);
		}
		this.tabs = tabs;
	}

	@Override
	public void prepare(Model data, Object... extras) {
		ItemList tabsCopy = new ItemList();
		// Visibility is decided for each entry by whether the account session is active.
		boolean vip = accountSession.isActive();
		int copyLength = tabs.getEntries().size();
		tabsCopy.setEntries(new ArrayList<>(copyLength));
		for (ItemList.Item tabItem : tabs.getEntries()) {
			// Each entry is copied before the visibility test, so hidden entries are copied and
			// then discarded.
			ItemList.Item tabItemCopy = tabItem.copy();
			if (tabItem.getScope().isVisible(vip)) tabsCopy.getEntries().add(tabItemCopy);
		}
		((TabModel) data).tabs = tabsCopy;
	}	
	
}
