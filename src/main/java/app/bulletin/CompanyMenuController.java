/*
 * Loads the company menu from a raw JSON resource in doStart and resolves each entry's and child's
 * view, color, text and icon ids, falling back to an empty menu on any failure. prepare then
 * copies into a CompanyMenuModel only what is visible for the current login state, so doStart must
 * have set menuData first. runAndMarkFledged adds the account summary.
 */
package app.bulletin;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import app.invite.IdTable;
import app.metrics.event.MetricEvent;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.trade.snapshot.AccountSummary;
import app.ui.widgets.MenuModel;
import app.util.core.DateUtils;
import app.util.core.IteratorUtils;
import app.util.core.StringUtils;
import view.registry.ViewIds;
import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompanyMenuController extends AbstractTransferTask {
    public static final Logger LOG = LoggerFactory.getLogger(CompanyMenuController.class);

    /**
     * Resolved menu template read by every prepare call, which adds copies of its items, not the
     * items themselves.
     */
    public MenuModel menuData;

    @Override
    public void doStart() {
        final IdTable ids = syncStore;
        final long startTime = System.nanoTime();
        try {
            // Looked up once and used for each entry or child whose color string is empty.
            final int defaultColorId = syncStore.lookupIndex("#BDD7E1");
            menuData = eventBus.fromJson(ids.formatName(R.raw.c, true), MenuModel.class);
            for (final MenuModel.MenuItem item : menuData.getEntries()) {
                item.setViewId(ViewIds.of(item.getView()));
                item.setColorId(StringUtils.isEmpty(item.getColor()) ? defaultColorId : syncStore.lookupIndex(item.getColor()));
                item.setTextId(ids.stringId(item.getText()));
                item.setIconId(ids.drawableId(item.getIcon()));
                for (final MenuModel.MenuItem child : IteratorUtils.asIterable(item.getViews())) {
                    child.setViewId(ViewIds.of(child.getView()));
                    child.setColorId(StringUtils.isEmpty(child.getColor()) ? defaultColorId : syncStore.lookupIndex(child.getColor()));
                    child.setTextId(ids.stringId(child.getText()));
                    child.setIconId(ids.drawableId(child.getIcon()));
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a parse failure, leaves an empty entry list and records an
            // internal error with the elapsed nanoseconds.
            menuData = new MenuModel();
            menuData.setEntries(new ArrayList<>(0));
            final long elapsed = System.nanoTime() - startTime;
            tagLogger.recordWithDuration(MetricEvent.INTERNAL_ERROR, "setup", 1L, elapsed);
            DateUtils.nanosToMillis(elapsed);
        }
    }

    @Override
    public void prepare(final Model model, final Object... state) {
        final CompanyMenuModel m = (CompanyMenuModel) model;
        final boolean loggedIn = accountSession.isActive();
        m.menuData = new MenuModel();
        for (final MenuModel.MenuItem item : IteratorUtils.asIterable(menuData.getEntries())) {
            final MenuModel.MenuItem subItem = item.copy();
            // The copy gets a fresh child list, so it holds only the visible children added below.
            subItem.setViews(new ArrayList<>(16));
            // Entries hidden for the login state are left out of the model.
            if (subItem.getScope().isVisible(loggedIn)) {
                m.menuData.getEntries().add(subItem);
            }
            for (final MenuModel.MenuItem child : IteratorUtils.asIterable(item.getViews())) {
                if (child.getScope().isVisible(loggedIn)) {
                    subItem.getViews().add(child.copy());
                }
            }
        }
    }

    @Override
    public void runAndMarkFledged(final Model model, final Object... state) throws InterruptedException, ExecutionException {
        final CompanyMenuModel m = (CompanyMenuModel) model;
        // Does nothing until the model status is fledged.
        if (!model.getStatus().isFledged()) {
            return;
        }
        // An inactive session gives 0, and only a positive id triggers the blocking fetch of the
        // account summary.
        final long accountId = accountSession.isActive() ? accountSession.getAccountId() : 0L;
        if (accountId > 0L) {
            m.accountInfo = (AccountSummary) responseHandler.fetchOrderDetail(accountId).get();
        }
    }

    public CompanyMenuController() {
        super("controller.company.menu");
    }

}
