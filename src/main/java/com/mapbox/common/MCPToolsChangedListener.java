/*
 * No-argument callback, passed to MCPToolsRegistry.addToolsChangedListener.
 */
package com.mapbox.common;

public interface MCPToolsChangedListener {

  void run();

}
