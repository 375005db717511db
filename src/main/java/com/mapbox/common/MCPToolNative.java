/*
 * MCPTool implementation whose definition, call and timeoutMillis all run natively against a long
 * handle.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;

final class MCPToolNative implements MCPTool {

  protected long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    // If native registration throws UnsatisfiedLinkError, the error is ignored and class loading
    // still succeeds.
    try {
      MCPToolNative.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  public MCPToolNative(long nativePeer) {
    this.peer = nativePeer;
    // The cleaner keeps its own copy of the handle, not a reference to this object.
    CleanerService.register(this, new MCPToolPeerCleaner(peer));
  }

  public native MCPToolDefinition definition();
  public native void call(String arguments, MCPToolResolve resolve);
  public native long timeoutMillis(String arguments);

  public static class MCPToolPeerCleaner implements Runnable {

    private long peer;

    public MCPToolPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
}
