/*
 * Base class for the app's screens. It wires a shared dialog controller into the activity,
 * launches external apps and links, and routes activity results to per-request callbacks. onCreate
 * must run before any dialog is used, because it creates the dialogs; onStop and onDestroy dismiss
 * them again. startForResult and onActivityResult share a request-code counter and a map of
 * pending callbacks. onDestroy empties that map and tells each remaining callback that the
 * activity is gone. The back key asks for confirmation through ExitPrompt before the app is
 * finished.
 */
package app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import android.support.v7.app.AppCompatActivity;

import app.analytics.AnalyticsReporter;
import app.core.MainApplication;
import app.event.bus.EventBus;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.session.model.Model;
import app.session.model.Record;
import app.state.NavigationTarget;
import app.state.Resettable;
import app.strings.StringLookup;
import app.ui.dialog.ActivityDialog;
import app.ui.dialog.DialogRequestBuilder;
import app.ui.dialog2.ProgressDialog2;
import app.ui.dialog2.PromptDialog;
import app.ui.dialog2.RequestDialog;
import app.ui.dialog2.ShowViewTask;
import app.ui.view.support.ActivityHelper;
import app.util.core.StringUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.util.text.Strings;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lightfx.fx.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends AppCompatActivity implements Resettable {
    public static final Logger LOG = LoggerFactory.getLogger(BaseActivity.class);
    public EventBus config;
    public final MetricsRecorder analytics;
    public final DialogRequestBuilder controller;
    /**
     * Source of request codes for startForResult. It starts at 1 and grows by one per request, so
     * requests in flight never share a code.
     */
    public final AtomicInteger requestCodes;
    /**
     * Callbacks waiting for a result, keyed by request code. An entry is removed when its result
     * arrives or when the activity is destroyed.
     */
    public final Map<Integer, ActivityHelper.ActivityCallback> pendingResults;
    public final String tag;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Gives the controller this activity plus fresh prompt, request and progress dialogs bound
        // to it; each new activity instance replaces them.
        this.controller.actions = this;
        this.controller.settings = new PromptDialog(this);
        this.controller.options = new RequestDialog(this);
        this.controller.holder = new ProgressDialog2(this);
        // Reading the cache makes sure StringLookup is initialized
        ConcurrentMap<Class<?>, String> classNames = StringLookup.classNameCache;
        // Both codes are mapped from the same color resource through the session manager.
        this.controller.positiveCode = MainApplication.instance.sessionManager.mapCode(R.color.ee);
        this.controller.negativeCode = MainApplication.instance.sessionManager.mapCode(R.color.ee);
        this.controller.matchHash = StringLookup.getString(R.string.bp).hashCode();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PromptDialog promptDialog = this.controller.settings;
        RequestDialog requestDialog = this.controller.options;
        ProgressDialog2 progressDialog = this.controller.holder;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the prompt and progress dialogs are dismissed on stop; the request dialog stays.
        // The progress dialog is handed a ShowViewTask built from itself to run on dismissal.
        ActivityDialog promptDialog = this.controller.settings;
        if (promptDialog != null) {
            promptDialog.dismissAndRun(this, null);
        }
        RequestDialog requestDialog = this.controller.options;
        ProgressDialog2 progressDialog = this.controller.holder;
        if (progressDialog != null) {
            progressDialog.dismissAndRun(this, new ShowViewTask(progressDialog));
        }
    }

    @Override
    public void reset2() {
        // Dismisses only the progress dialog, the same way onStop does.
        ProgressDialog2 progressDialog = this.controller.holder;
        if (progressDialog != null) {
            progressDialog.dismissAndRun(this, new ShowViewTask(progressDialog));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityDialog promptDialog = this.controller.settings;
        if (promptDialog != null) {
            promptDialog.dismiss(this);
        }
        ActivityDialog requestDialog = this.controller.options;
        if (requestDialog != null) {
            requestDialog.dismiss(this);
        }
        ProgressDialog2 progressDialog = this.controller.holder;
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        // Removing entries while iterating the key set is allowed, because ConcurrentHashMap
        // iterators never throw ConcurrentModificationException. Each pending callback is told the
        // activity was destroyed, since its result can no longer reach it through this map.
        Iterator<Integer> it = this.pendingResults.keySet().iterator();

        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            ActivityHelper.ActivityCallback callback = (ActivityHelper.ActivityCallback) this.pendingResults.remove(Integer.valueOf(intValue));
            if (callback != null) {
                callback.onActivityDestroyed(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every other key gets the default handling.
        boolean z = i == 4;
        if (!z) {
            return super.onKeyDown(i, keyEvent);
        }
        String string = getString(R.string.ce);
        String string2 = getString(R.string.cd);
        String string3 = getString(R.string.c_);
        String string4 = getString(R.string.cj);
        BaseActivity baseActivity = this;

        NavigationTarget.Section tab = NavigationTarget.Section.TAB;
        Record findTabScreen = baseActivity.findTabScreen(tab);
        // The exit confirmation appears only when the tab screen exists and is not paused.
        // ExitPrompt finishes the app if the future completes with true.
        if (findTabScreen != null && !findTabScreen.isPaused()) {
            ListenableFuture requestConfirm = this.controller.requestConfirm(string3, string4, string2, string);
            ((SettableFuture) requestConfirm).addListener(new ExitPrompt(this, this));
        }

        // The back key is consumed in every case, so the default back handling never runs.
        return z;
    }

    public BaseActivity(String str) {
        this.requestCodes = new AtomicInteger(1);
        this.pendingResults = new ConcurrentHashMap();
        this.tag = str;
        this.analytics = MetricsRegistry.getOrCreate(str);
        this.controller = new DialogRequestBuilder();
    }

    public abstract Record buildScreen(Record.RecordIdentity recordIdentity, Record.RecordIdentity recordIdentity2, Model model);

    public abstract Record findTabScreen(NavigationTarget.Section kind);

    /**
     * Returns true only when startActivity succeeds; a null intent returns false with no side
     * effect. If starting fails and the flag is set, a NOT_FOUND metric tagged with the intent's
     * data is recorded and the controller is asked to show a dialog. If the flag is not set, the
     * failure is silent.
     */
    public final boolean launchExternal(Intent intent, boolean z) {
        if (intent != null) {
            try {
                startActivity(intent);
                return true;
            } catch (Throwable th) {
                if (z) {
                    String string = getString(R.string.bp);
                    MetricsRecorder metricsRecorder = this.analytics;
                    MetricEvent metricEvent = MetricEvent.NOT_FOUND;
                    StringBuilder a = Strings.builder("launch:");
                    a.append(intent.getData());
                    metricsRecorder.record(metricEvent, a.toString(), 1L);
                    DialogRequestBuilder dialogRequestBuilder = this.controller;
                    String string2 = getString(R.string.fs);
                    Objects.requireNonNull(dialogRequestBuilder);
                    dialogRequestBuilder.requestWithResult(string, string2, StringLookup.getString(R.string.bh), -2);
                }
            }
        }
        return false;
    }

    /**
     * Parses an intent URI with the given flags and launches only its package, not the intent
     * itself. Parse and launch errors are logged with the tag and the arguments instead of being
     * thrown.
     */
    public final void launchUri(String str, int i) {
        try {
            launchPackage(Intent.parseUri(str, i).getPackage());
        } catch (Throwable th) {
            AnalyticsReporter.logException(this.tag, "launch(" + str + "," + i + ")", th);
        }
    }

    /**
     * Returns true when the package's launch intent is started. A missing launch intent is turned
     * into NameNotFoundException so that it shares the fallback: open the package's store details
     * page and return false.
     */
    public final boolean launchPackage(String str) {
        try {
            AnalyticsReporter.logTrace("activity", "launch: " + str, false);
            Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                startActivity(launchIntentForPackage);
                return true;
            }
            throw new PackageManager.NameNotFoundException();
        } catch (PackageManager.NameNotFoundException unused) {
            openUrl("https://play.google.com/store/apps/details?id=" + str);
            return false;
        }
    }

    public final void openUrl(String str) {
        if (!StringUtils.isEmpty(str)) {
            Intent intent;
            if (str.startsWith("http://")) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            } else {
                if (!str.startsWith("https://")) {
                    launchExternal(new Intent("android.intent.action.VIEW", Uri.parse("http://" + str)), true);
                    return;
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                }
            }
            launchExternal(intent, true);
        }
    }

    public void startForResult(Intent intent, ActivityHelper.ActivityCallback activityCallback) {
        // Example: the first call gets code 1 and stores its callback under 1; the next call gets
        // code 2.
        int andIncrement = this.requestCodes.getAndIncrement();
        this.pendingResults.put(Integer.valueOf(andIncrement), activityCallback);
        super.startActivityForResult(intent, andIncrement);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The entry is removed before the callback runs, so each result is delivered at most once.
        // An unknown request code is ignored.
        ActivityHelper.ActivityCallback callback = (ActivityHelper.ActivityCallback) this.pendingResults.remove(Integer.valueOf(i));
        if (callback != null) {
            try {
                callback.onActivityResult(this, i2, intent);
            } catch (Throwable th) {
                // A failing callback is counted as an internal error and then told the activity is
                // destroyed. Any second failure is swallowed.
                this.analytics.record(MetricEvent.INTERNAL_ERROR, "activity", 1L);
                if (callback != null) {
                    try {
                        callback.onActivityDestroyed(this);
                    } catch (Throwable unused) {
                    }
                }
            }
        }
    }
}
