/*
 * Holds the native handle of one observer registration, which is the value
 * CombinedSettings.registerObserver returns and unregisterObserver takes. Its only other job is
 * tying that handle to a cleaner.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;

public final class CombinedSettingsObserverId {

  protected long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    try {
      CombinedSettingsObserverId.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  public CombinedSettingsObserverId(long nativePeer) {
    setPeer(nativePeer);
  }

  private void setPeer(long peer) {
    this.peer = peer;
    // Zero is kept as the handle without a cleaner, so this path never passes zero to
    // cleanNativePeer.
    if (peer == 0) {
      return;
    }
    CleanerService.register(this, new CombinedSettingsObserverIdPeerCleaner(peer));
  }

  public static class CombinedSettingsObserverIdPeerCleaner implements Runnable {

    private long peer;

    public CombinedSettingsObserverIdPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
}
