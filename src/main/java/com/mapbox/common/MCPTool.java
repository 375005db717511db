/*
 * Contract for a tool: its definition, a call that receives an MCPToolResolve, and a timeout.
 */
package com.mapbox.common;

public interface MCPTool {

  MCPToolDefinition definition();

  void call(String arguments, MCPToolResolve resolve);

  long timeoutMillis(String arguments);

}
