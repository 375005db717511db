/*
 * MCPToolsChangedListener whose run method is native, wrapping a handle so it can be used wherever
 * the listener interface is expected.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;

final class MCPToolsChangedListenerNative implements MCPToolsChangedListener {

  private long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    try {
      MCPToolsChangedListenerNative.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  /**
   * Private constructor that stores the handle and registers a cleaner, which later passes its own
   * copy of the handle to cleanNativePeer.
   */
  private MCPToolsChangedListenerNative(long nativePeer) {
    this.peer = nativePeer;
    CleanerService.register(this, new MCPToolsChangedListenerPeerCleaner(peer));
  }

  public native void run();

  public static class MCPToolsChangedListenerPeerCleaner implements Runnable {

    private long peer;

    public MCPToolsChangedListenerPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
}
