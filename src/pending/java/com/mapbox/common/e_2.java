/*
 * Holds a map entry and an Expected, and when run passes both to LifecycleMonitorAndroid.a for
 * kind 0 or to LifecycleMonitorAndroid.c for any other kind.
 */
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

import java.util.Map;

// Delivers a monitor result to one of two handlers, selected by kind.
public final class e_2 implements Runnable {
  public final int kind;
  public final Map.Entry entry;
  public final Expected expected;

  /**
   * Kind is the last constructor argument.
   */
  public e_2(Map.Entry entry, Expected expected, int kind) {
    this.kind = kind;
    this.entry = entry;
    this.expected = expected;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        LifecycleMonitorAndroid.a(this.entry, this.expected);
        return;
      default:
        LifecycleMonitorAndroid.c(this.entry, this.expected);
        return;
    }
  }
}
