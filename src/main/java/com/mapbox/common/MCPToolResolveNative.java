/*
 * MCPToolResolve whose run method is native, so a native handle can be used where a Java resolve
 * callback is expected.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.bindgen.Expected;

import java.util.List;

final class MCPToolResolveNative implements MCPToolResolve {

  /**
   * Set once in the constructor and never reassigned.
   */
  private long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    try {
      MCPToolResolveNative.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  /**
   * Private, so no other class can create one with new. The constructor stores the handle and
   * registers a cleaner that holds its own copy of it.
   */
  private MCPToolResolveNative(long nativePeer) {
    this.peer = nativePeer;
    CleanerService.register(this, new MCPToolResolvePeerCleaner(peer));
  }

  public native void run(Expected<String, List<MCPContent>> result);

  public static class MCPToolResolvePeerCleaner implements Runnable {

    private long peer;

    public MCPToolResolvePeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
}
