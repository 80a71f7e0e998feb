/*
 * Builds the app's manager objects, each from a fixed key string, the shared MobileVersion and the
 * Application, and passes each one through initialize before returning it. Every create method
 * makes a new instance per call, so providers built on this module get a fresh object each time.
 * The version is parsed once, in the constructor, and the same object goes to all managers this
 * module creates.
 */
package app.di.component;

import android.app.Application;

import app.chart.model2.AbstractTask;
import app.chart.model2.TimedWaitable;

import app.invite.IdTable;
import app.invite.IntentHandler;
import app.invite.InviteComponent;
import app.invite.InviteController;
import app.invite.InviteStore;

import app.invite.impl.DeviceEnvironment;
import app.invite.impl.InvitePresenter;
import app.invite.impl.PushService;
import app.invite.impl.ResourceResolver;
import app.invite.impl.SettingStore;

import app.cache.disk.DiskImageCache;
import app.cache.resource.ResourceImageCache;

import app.remoting.facade.RemotingService;
import app.remoting.facade.SessionApi;

import app.remoting.recovery.AccountSession;
import app.remoting.recovery.RemotingClient;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

public class ManagerModule {
  public final Application application;
  
  /**
   * Parsed once from a constant string; every manager built here receives this same reference.
   */
  public final MobileVersion version;
  
  /**
   * The Application is kept as given and passed to each manager's constructor.
   */
  public ManagerModule(Application paramApplication) {
    this.application = paramApplication;
    this.version = MobileVersion.valueOf("1.2.16");
  }
  
  /**
   * Return types are interfaces or bases of the built class; here an InvitePresenter is returned
   * typed as IntentHandler, so callers see only that type.
   */
  public IntentHandler createAffiliateManager() {
    return initialize(new InvitePresenter("affiliate.manager", this.version, this.application));
  }
  
  public DiskImageCache createCacheManager() {
    return initialize(new DiskImageCache("cache.manager", this.version, this.application));
  }
  
  public InviteController createDeviceManager() {
    return initialize(new DeviceEnvironment("device.manager", this.version, this.application));
  }
  
  public ResourceImageCache createImageManager() {
    return initialize(new ResourceImageCache("image.manager", this.version, this.application));
  }
  
  public InviteComponent createMessageManager() {
    return initialize(new PushService("message.manager", this.version, this.application));
  }
  
  public RemotingService createRemotingManager() {
    return initialize(new RemotingClient("remoting.manager", this.version, this.application));
  }
  
  public IdTable createResourceManager() {
    return initialize(new ResourceResolver("resource.manager", this.version, this.application));
  }
  
  public SessionApi createSessionManager() {
    return initialize(new AccountSession("session.manager", this.version, this.application));
  }
  
  public InviteStore createStorageManager() {
    return initialize(new SettingStore("storage.manager", this.version, this.application));
  }
  
  // Prepares the manager and clears its ready flag before handing it out.
  public <T extends TimedWaitable> T initialize(T paramT) {
    // Tracking happens before the flag is cleared, and the cast below throws ClassCastException
    // for a TimedWaitable that is not an AbstractTask.
    AbstractTask.track(paramT);
    ((AbstractTask) paramT).ready = false;
    // The object passed in is returned unchanged, which lets each create method return the
    // initialize call directly.
    return paramT;
  }
}
