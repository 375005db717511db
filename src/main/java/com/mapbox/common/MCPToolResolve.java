/*
 * Callback that takes a tool result as an Expected over String and a list of MCPContent.
 */
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

import java.util.List;

public interface MCPToolResolve {

  void run(Expected<String, List<MCPContent>> result);

}
