/*
 * Application entry point. onCreate builds the shared dependency component, starts a scheduler
 * that runs InitTask, and injects its own fields. It then registers itself as a listener on the
 * invite controller and the RPC client. Later callbacks are turned into event-bus events. On an
 * RPC failure, or on invite start, it asks the remoting service to recover the current tab screen.
 * finishApp undoes the listener registrations, shuts down remoting and ends the process, and it
 * runs whenever an activity is reported destroyed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import android.support.multidex.MultiDexApplication;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import e.a.a.a.h.rpc.service.RpcClientListenerHolder;
import e.a.a.a.h.rpc.service.notify.RpcClient;
import app.util.core.DateUtils;
import app.util.core.ListUtils;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import task.scheduled.delay.Delay;
import task.scheduled.TaskScheduler;
import task.scheduled.delay.ScheduledTask;
import app.analytics.BuildUtils;
import app.event.bus.EventBus;
import app.event.bus.events.basic.PauseEvent;
import app.event.bus.events.basic.ProgressEvent;
import app.event.bus.events.basic.StartEvent;
import app.event.bus.events.basic.StopEvent;
import app.event.bus.events.error.ExceptionEvent;
import app.event.bus.events.error.FailureEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.di.component.ManagerModule;
import app.di.component.NetworkComponent;
import app.invite.IdTable;
import app.invite.InviteController;
import app.invite.impl.DeviceEnvironment;
import app.remoting.facade.RemotingService;
import app.service.RequestContext;
import app.activity.ActivityTracker;
import app.activity.BaseActivity;
import app.ui.main.crash.CrashReporter;
import app.state.NavigationTarget;
import app.session.model.Record;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainApplication extends MultiDexApplication
        implements RpcClientListenerHolder.Listener, CrashReporter.CrashListener, ActivityTracker.Listener,
        InviteController.InviteListener {
  public static final Logger LOG = LoggerFactory.getLogger(MainApplication.class);
  /**
   * Assigned in onCreate once the shared component exists; volatile so that threads reading it see
   * the published reference.
   */
  public static volatile MainApplication instance = null;
  public EventBus eventBus;
  public InviteController invite;
  public MetricsRecorder metrics;
  public RemotingService remoting;
  public IdTable sessionManager;
  public RequestContext serviceRegistry;
  public TaskScheduler scheduler;
  public ActivityTracker activityTracker;

  @Override
  public void onCreate() {
    super.onCreate();
    // One-time setup of the Android time zone provider.
    JodaTimeAndroid.init(this);
    { AppComponent.Builder target = new AppComponent.Builder(null);
      target.networkComponent = new NetworkComponent();
      target.appModule = new app.di.component.AppComponent();
      target.managerModule = new ManagerModule(this);
      if (target.appModule == null) {
        target.appModule = new app.di.component.AppComponent();
      }
      if (target.managerModule == null) {
        throw new IllegalStateException(
                ManagerModule.class.getCanonicalName() + " must be set");
      }
      if (target.networkComponent == null) {
        target.networkComponent = new NetworkComponent();
      }
      SharedHolder.shared = new AppComponent(target, null);
    }
    instance = this;
    // Metrics must exist before InitTask is scheduled, because that task records into
    // this.metrics.
    this.metrics = MetricsRegistry.getOrCreate("application");
    { TaskScheduler queue = new TaskScheduler("application.scheduler", 1);
      this.scheduler = queue;
      // The scheduler is started before anything is queued on it.
      queue.start();
    }
    { TaskScheduler queue = this.scheduler;
      // With zero delay, InitTask runs as soon as the scheduler thread takes it. That is
      // concurrent with the rest of onCreate, including the injection below.
      Delay delay = Delay.of(0L, TimeUnit.MILLISECONDS);
      InitTask initTask = new InitTask(this);
      queue.schedule(new ScheduledTask("application.async", initTask, delay));
    }
    ((AppComponent) SharedHolder.shared).applicationInjector.injectMembers(this);
    this.invite.addListener(this);
    { RpcClient client = this.serviceRegistry;
      // The listener list is rebuilt with ListUtils.newArrayList, extended and reassigned while
      // holding the client's lock. finishApp removes this listener the same way.
      synchronized (client) {
        List list = ListUtils.newArrayList(client.listeners);
        list.add(this);
        client.listeners = list;
      }
    }
    // Both CrashReporter and ActivityTracker receive this application twice. The tracker's started
    // count is what isIdle reads.
    new CrashReporter(this, this);
    this.activityTracker = new ActivityTracker(this, this);
    // StrictMode defaults are enabled only in debug builds.
    if (BuildUtils.isDebugBuild()) {
      StrictMode.enableDefaults();
    }
  }

  // Detaches listeners, finishes the activity and terminates the process.
  public void finishApp(Activity activity) {
    // Teardown order: stop receiving invite and RPC callbacks, finish the activity on its UI
    // thread, then give the remoting shutdown up to 300 ms.
    long start = System.nanoTime();
    try {
      this.invite.removeListener(this);
      RpcClient client = this.serviceRegistry;
      synchronized (client) {
        List list = ListUtils.newArrayList(client.listeners);
        list.remove(this);
        client.listeners = list;
      }
      if (activity != null) {
        activity.runOnUiThread(() -> activity.finish());
      }
      Future<?> future = this.remoting.shutdown();
      try {
        future.get(300L, TimeUnit.MILLISECONDS);
      } catch (Throwable ignored) {
        // Waiting is best effort; the process exits regardless.
      }
      MetricsRecorder metricsRecorder = this.metrics;
      MetricEvent metricEvent = MetricEvent.EXIT;
      long nanoTime = System.nanoTime();
      // The duration is measured from entering finishApp. For example, 250 ms of teardown records
      // 250,000,000 ns under EXIT.
      metricsRecorder.recordRange(metricEvent, 1L, nanoTime - start);
      nanoTime = nanoTime - start;
      DateUtils.nanosToMillis(nanoTime);
    } catch (Throwable throwable) {
      try {
        MetricsRecorder metricsRecorder2 = this.metrics;
        MetricEvent metricEvent2 = MetricEvent.INTERNAL_ERROR;
        long nanoTime = System.nanoTime();
        metricsRecorder2.recordWithDuration(metricEvent2, "exit", 1L, nanoTime - start);
        nanoTime = nanoTime - start;
        DateUtils.nanosToMillis(nanoTime);
      } catch (Throwable exitError) {
        System.exit(0);
        throw exitError;
      }
    }
    System.exit(0);
  }

  /**
   * Idle means no activity is started: a count of 0 gives true, and 1 or more gives false.
   */
  public boolean isIdle() {
    return !(activityTracker.startedCount.get() > 0);
  }

  @Override
  public void onFailure(RpcClientListenerHolder holder, Throwable throwable) {
    eventBus.submit(this, new ExceptionEvent(throwable));
    BaseActivity activity = (BaseActivity) this.activityTracker.getCurrentActivity();
    if (activity != null) {
      Record record = activity.findTabScreen(NavigationTarget.Section.TAB);
      if (record != null) {
        RemotingService remoting = this.remoting;
        if (remoting != null) {
          remoting.recoverAsync(record, RemotingResult.DISCONNECTED);
        }
      }
    }
  }

  @Override
  public void onError(RpcClientListenerHolder holder, Throwable throwable) {
  }

  @Override
  public void onClose(RpcClientListenerHolder holder) {
    // A closed RPC connection is announced only as a FailureEvent; unlike onFailure, no recovery
    // is attempted.
    this.eventBus.submit(this, new FailureEvent());
  }

  @Override
  public void onMessage(RpcClientListenerHolder holder, Rpc.RpcMessage message) {
  }

  @Override
  public void onForeground(ActivityTracker tracker) {
    // Coming to the foreground maps to StartEvent, and onBackground maps to StopEvent.
    this.eventBus.submit(this, new StartEvent());
    android.os.Process.myPid();
  }

  @Override
  public void onDestroyed(Activity activity) {
    // Any activity reported destroyed ends the whole process through finishApp.
    this.finishApp(activity);
  }

  @Override
  public void onStarted(InviteController controller, Context context, Intent intent) {
    DeviceEnvironment environment = (DeviceEnvironment) controller;
    environment.isReady();
    BaseActivity activity = (BaseActivity) this.activityTracker.getCurrentActivity();
    if (activity == null) {
      return;
    }
    if (!environment.isReady()) {
      return;
    }
    Record record = activity.findTabScreen(NavigationTarget.Section.TAB);
    if (record == null) {
      return;
    }
    if (record.resolveParam("recover_on_connected", Boolean.FALSE).booleanValue()) {
      this.remoting.recoverAsync(record, RemotingResult.CONNECTED);
    }
  }

  @Override
  public void onBackground(ActivityTracker tracker) {
    this.eventBus.submit(this, new StopEvent());
    android.os.Process.myPid();
  }

  @Override
  public void onFinished(InviteController controller, Context context, Intent intent) {
    // Unlike the other handlers, this one uses post rather than submit and passes no sender.
    this.eventBus.post(new PauseEvent());
  }

  public Activity getCurrentActivity() {
    return this.activityTracker.getCurrentActivity();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // The trim level is forwarded unchanged inside a ProgressEvent.
    this.eventBus.submit(this, new ProgressEvent(level));
  }
}
