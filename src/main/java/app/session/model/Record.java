/*
 * Contract for a session record. It carries an identity, a bound model, a status, a version
 * counter and an attribute map. Its lifecycle methods return VoidListenableFuture, and the methods
 * taking title and message strings return ListenableFuture of Boolean. RecordObserver instances,
 * registered through addListener, receive paired before and after callbacks. RemoteCallTask uses
 * putAttribute to store a fetched AppInfo, and the session classes read getId().getName().
 */
package app.session.model;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import app.event.bus.Event;
import app.state.ComponentState;
import app.state.NavigationTarget;
import app.state.Resettable;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public interface Record extends Named, Resettable, Event.Listener {

    RecordIdentity getSource();

    RecordIdentity getOwnerId();

    <T> T resolveParam(String key, T defaultValue);

    <T> T removeAttribute(String key);

    void setModel(Model model);

    boolean isRetained();

    ListenableFuture<Boolean> queryConfirm(String title, String message);

    /**
     * Called once a lost connection has been restored for this record: its view loads again.
     */
    void markRestored();

    RecordVisitor getHostState();

    boolean isPaused();

    <T extends Invoker> T getParent();

    ListenableFuture<Boolean> showDialog(String title, String message, String action, int type);

    VoidListenableFuture startAction(Object... args);

    NavigationTarget resolveTab();

    <T extends ModelListener> T getChild();

    /**
     * RecordIdentity exposes only getName, which is all the session code reads from it.
     */
    RecordIdentity getId();

    <T extends Model> T getModel();

    ComponentState getStatus();

    /**
     * Returned as an AtomicLong, so callers can update the counter in place rather than through a
     * setter.
     */
    AtomicLong getVersion();

    boolean addListener(RecordObserver observer);

    void requestThen(String title, String message, String positive, String negative, Runnable action);

    Map<String, Object> getMetadata();

    ListenableFuture<Boolean> requestPrompt(String title, String message, String positive, String negative);

    /**
     * Takes both a source and a parent identity along with a marker; RecordMarker declares no
     * methods.
     */
    VoidListenableFuture destroySession(RecordIdentity source, RecordIdentity parent, RecordMarker marker);

    ListenableFuture<Boolean> queryRange(int from, int to);

    void putAttribute(String key, Object value);

    VoidListenableFuture startNow(Object... args);

    VoidListenableFuture sendTagged(Object... args);

    VoidListenableFuture stopOperation(Object... args);

    interface RecordMarker {
    }

    interface RecordIdentity {
        String getName();
    }

    interface RecordVisitor extends Named, TimedWaitable {
    }

    /**
     * Before and after callbacks come in pairs for create, restart, suspend and destroy, and each
     * callback receives the Record whatever its parameter is named.
     */
    interface RecordObserver {

        void onPrevCreate(Record record);

        void onPrevDestroy(Record record);

        void onPostCreate(Record model);

        void onPrevRestart(Record model);

        void onPostDestroy(Record record);

        void onPostRestart(Record model);

        void onPrevSuspend(Record record);

        void onPostSuspend(Record record);
    }
}
