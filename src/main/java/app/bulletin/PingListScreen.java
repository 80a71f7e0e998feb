/*
 * Drives a list screen with a summary panel of account figures. It builds a recycler list with a
 * tree-row adapter, shows or hides the panel by login state, and fills the panel from the
 * CompanyMenuModel's AccountSummary. Each result schedules a "pulse" task; the page cached under
 * its key is then evicted or invalidated depending on the result and connection state.
 * confirmRemoval and showNotice turn a record and a link into a confirmation prompt or a web-page
 * request. putRefreshFlags writes one login-dependent value into seven metadata keys.
 */
package app.bulletin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.widgets.AmountSpanSupplier;
import app.ui.widgets.AmountWithNoteSupplier;
import app.ui.widgets.CurrencyCodeSupplier;
import app.ui.widgets.CurrencyLabelSupplier;
import app.ui.widgets.CurrencyTextSupplier;
import app.ui.widgets.PlaceholderTextSupplier;
import app.ui.widgets.PriceSummaryView;
import app.bulletin.ui.TreeRowAdapter;
import app.cache.CacheService;
import app.cache.impl.PageCache;
import app.ids.calc.OrderPricing;
import app.request.session.AbstractTransferTask;
import app.request.session.ActionController;
import app.session.model.Record.RecordIdentity;
import app.state.LifecycleEvent;
import app.strings.StringLookup;
import app.trade.snapshot.AccountSummary;
import app.ui.utility.WebPageRequest;
import app.ui.view.support.ViewUtils;
import app.util.core.BigDecimalUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;
import jp.lightfx.fx.R;
import task.core.Trackable;
import task.scheduled.BasicTask;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.math.BigDecimal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingListScreen extends ActionController {

    public static final Logger LOG = LoggerFactory.getLogger(PingListScreen.class);

    /**
     * Created in setupViews; onEvent asks it to refresh expansion on CREATE or RESTART events.
     */
    public TreeRowAdapter adapter;
    public RecyclerView recyclerView;

    public Button retryButton;
    public Button refreshButton;
    public TextView titleView;
    public PriceSummaryView progressView;

    /**
     * Handle from the latest scheduleTask call in updateResult; its BasicTask key names the cached
     * page that the result handlers evict or invalidate.
     */
    public Trackable pulseHandle;
    public final void confirmRemoval(RecordIdentity identity, String link) {
        String title = StringLookup.getString(R.string.bi);
        String cancel = StringLookup.getString(R.string.be);
        String ok = StringLookup.getString(R.string.ft);
        String message = StringLookup.getString(R.string.cf);
        // The prompt uses title, confirm, cancel and message strings; TicketRequestTask is handed
        // this screen, the identity and the link.
        view.requestThen(title, ok, cancel, message, new TicketRequestTask(this, identity, link));
    }

    public void showNotice(RecordIdentity identity, String url, int titleRes, boolean withTicket) {
        String title = getContext().getString(titleRes);
        // With a ticket, the message is a prefix string followed by url; without one, it is the
        // bare url.
        String message = withTicket ? StringLookup.getString(R.string.q2) + url : url;
        WebPageRequest req = new WebPageRequest(view.getId(), message, title);
        req.refreshVisible = true;
        req.usePost = false;
        req.needsTicket = withTicket;
        dispatchAction(identity, req);
    }

    @Override
    public void setupViews() {
        recyclerView.setHasFixedSize(true);
        // INVISIBLE rather than GONE, so the retry button keeps its layout space.
        retryButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.em);
        adapter = new TreeRowAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutmanager);
        // Refresh clicks go through a debouncing wrapper built with 600L before reaching the
        // ViewCallbackBinder for this screen.
        refreshButton.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new ViewCallbackBinder(this)));
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        // Nothing is updated unless isRefreshable returns true.
        if(!isRefreshable()) return;

        if(event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART) {
            // Only creation and restart events refresh the adapter's expansion state; every event
            // goes on to update the panel.
            adapter.refreshExpansion();
        }

        // getModel must return a CompanyMenuModel here, or the cast throws.
        CompanyMenuModel config = (CompanyMenuModel)getModel();
        // The panel and refresh button always share one visibility, GONE when not logged in;
        // each is set only when it differs.
        int visibility = isLoggedIn() ? View.VISIBLE : View.GONE;
        if(progressView.getVisibility() != visibility) progressView.setVisibility(visibility);
        if(refreshButton.getVisibility() != visibility) refreshButton.setVisibility(visibility);
        if(progressView.getVisibility() == View.VISIBLE) {
            PriceSummaryView view = progressView;
            // Until the status is fledged, all five text views show placeholder text.
            if(!config.status.isFledged()) {
                ViewUtils.setAllTextsIfChanged(null, PlaceholderTextSupplier.INSTANCE, view.totalView, view.amountView, view.codeView, view.nameView, view.taxView);
            } else {
                AccountSummary summary = config.accountInfo;
                // A null summary leaves the panel texts as they were.
                if(summary != null) {
                    // The tag is compared by reference with !=, so any distinct currency object
                    // counts as a change and clears the tags on the total, amount and code views.
                    CurrencyCode tag = (CurrencyCode) view.getTag();
                    CurrencyCode currency = summary.depositCurrency;
                    // the view's tag holds the currency it was last bound with
                    if(tag == null || tag != currency) {
                        view.setTag(currency);
                        ViewUtils.clearTags(null, view.totalView, view.amountView, view.codeView);
                    }
                    TwoKeyCache<BigDecimal, BigDecimal, Integer> cache = OrderPricing.scaleCache;
                    // Total is balance + spotPl + swapPl, e.g. 1000 + 250 + (-50) = 1200.
                    BigDecimal total = BigDecimalUtils.sum(summary.balance, summary.spotPl, summary.swapPl);
                    BigDecimal reserved = summary.requiredMargin;
                    BigDecimal rate = summary.leverageRatio();
                    BigDecimal level = summary.marginLevel;
                    BigDecimal available = summary.freeMargin;
                    // Each view is rewritten only when its value changed. Margin level and
                    // leverage ratio are shown without a currency, while total, free margin and
                    // required margin carry the deposit currency.
                    ViewUtils.setSpannedTextIfChanged(view.codeView, level, new AmountSpanSupplier(level));
                    ViewUtils.setSpannedTextIfChanged(view.nameView, rate, new AmountWithNoteSupplier(view, rate));
                    ViewUtils.setSpannedTextIfChanged(view.totalView, total, new CurrencyCodeSupplier(view, total, currency));
                    ViewUtils.setSpannedTextIfChanged(view.amountView, available, new CurrencyLabelSupplier(view, available, currency));
                    ViewUtils.setSpannedTextIfChanged(view.taxView, reserved, new CurrencyTextSupplier(view, reserved, currency));
                }
            }
        }
    }

    @Override
    public void updateResult(RemotingResult result) {
        app.request.session.AbstractTransferTask controller = (CompanyMenuController) getComponent();
        // A pulse task is scheduled with the controller's cache timeout on every result, before
        // success is checked.
        pulseHandle = scheduleTask(true, "pulse", controller.getCacheTimeout(), new MenuRefreshTask(this));
        if(result == null || !result.isSuccessful()) {
            // For a null or failed result, the page cached under the new pulse task's key is
            // evicted.
            if(pulseHandle != null) {
                ((PageCache)controller.connectionState).evictPage(((BasicTask)pulseHandle).key);
            }
        }
    }

    @Override
    public void onDeleteResult(RemotingResult result) {
        // Evicts when connected, or when a result is present and failed. Otherwise (disconnected,
        // with a successful or null result), a loaded pulse page is invalidated instead. For
        // example, disconnected with a null result reaches the invalidation.
        if(isConnected() || !(result == null || result.isSuccessful())) {
            if(pulseHandle != null) ((PageCache)((app.request.session.AbstractTransferTask)getComponent()).connectionState).evictPage(((BasicTask)pulseHandle).key);
            return;
        }

        CacheService connectionState = ((app.request.session.AbstractTransferTask)getComponent()).connectionState;
        if(pulseHandle == null) return;
        // Invalidation applies only to a page that is already loaded; an unloaded one is left
        // alone.
        if(!((PageCache)connectionState).isLoaded(((BasicTask)pulseHandle).key)) return;

        ((PageCache)connectionState).invalidatePage(((BasicTask)pulseHandle).key);
    }

    @Override
    public void putRefreshFlags() {
        // All seven flags take the same value, read from isLoggedIn at the time of this call.
        view.getMetadata().put("ping_on_refresh", isLoggedIn());
        view.getMetadata().put("ping_on_restart", isLoggedIn());
        view.getMetadata().put("recover_on_refresh", isLoggedIn());
        view.getMetadata().put("recover_on_restart", isLoggedIn());
        view.getMetadata().put("recover_on_connected", isLoggedIn());
        view.getMetadata().put("show_progress_on_refresh", isLoggedIn());
        view.getMetadata().put("show_progress_on_restart", isLoggedIn());
    }
}
