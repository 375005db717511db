/*
 * Native tool registry used entirely through static methods. registerTool adds a tool, and
 * getTools takes a list of allowed tools. executeTool takes a tool name, arguments as a JSON
 * string and an MCPToolResolve. addToolsChangedListener returns a Cancelable.
 */
package com.mapbox.common;

import com.mapbox.bindgen.CleanerService;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;

import java.util.List;

public final class MCPToolsRegistry {

  protected long peer;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
    try {
      MCPToolsRegistry.nativeSelfRegister();
    } catch (java.lang.UnsatisfiedLinkError e) { }
  }

  /**
   * An instance holds only its handle and cleaner, and none of the public operations need one.
   */
  public MCPToolsRegistry(long nativePeer) {
    setPeer(nativePeer);
  }

  private void setPeer(long peer) {
    this.peer = peer;
    if (peer == 0) {
      return;
    }
    CleanerService.register(this, new MCPToolsRegistryPeerCleaner(peer));
  }

  public static class MCPToolsRegistryPeerCleaner implements Runnable {

    private long peer;

    public MCPToolsRegistryPeerCleaner(long peer) {
      this.peer = peer;
    }

    public void run() {
      cleanNativePeer(peer);
    }
  }

  public static native Expected<String, None> registerTool(MCPTool tool);
  public static native void executeTool(String toolName, String argumentsJson, MCPToolResolve resolve);
  public static native List<MCPToolDefinition> getTools(List<String> allowedTools);
  public static native Cancelable addToolsChangedListener(MCPToolsChangedListener listener);

  private static native void nativeSelfRegister();
  public static native void cleanNativePeer(long nativePeer);
}
