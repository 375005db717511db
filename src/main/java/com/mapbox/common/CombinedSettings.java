/*
 * Wraps a native settings object behind a long handle, and every read and observer call runs
 * natively. The static get overloads need no instance. registerObserver and its settings-thread
 * variant need an instance from getInstance or from the handle constructor, and each returns a
 * CombinedSettingsObserverId that unregisterObserver accepts later.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;

public class CombinedSettings {

  protected long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    // Runs after BaseMapboxInitializer.init. An UnsatisfiedLinkError from native registration is
    // caught, so class initialization still completes.
    try {
      CombinedSettings.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  public CombinedSettings(long nativePeer) {
    setPeer(nativePeer);
  }

  private void setPeer(long peer) {
    this.peer = peer;
    // A zero handle is stored, but no cleaner is registered for it.
    if (peer == 0) {
      return;
    }
    CleanerService.register(this, new CombinedSettingsPeerCleaner(peer));
  }

  public static class CombinedSettingsPeerCleaner implements Runnable {

    private long peer;

    public CombinedSettingsPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  public native CombinedSettingsObserverId registerObserver(String path, OnValueChanged observer);
  public native CombinedSettingsObserverId registerObserverAtSettingsThread(String path, OnValueChanged observer);
  public native void unregisterObserver(CombinedSettingsObserverId settingsObserverId);

  public static native Expected<String, Value> get(String path);
  public static native Expected<String, Value> get(String path, Value defaultValue);

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
  public static native CombinedSettings getInstance();
}
