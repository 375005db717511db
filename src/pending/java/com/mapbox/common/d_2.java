/*
 * Dispatches on kind: 0 calls LifecycleManager.a, 1 calls LifecycleManager.b, 2 calls
 * LifecycleUtils.e, and every other value, negatives included, calls LifecycleUtils.b, each with
 * the stored target.
 */
package com.mapbox.common;

import app.cancel.OneArgFunction;

// Runs one of several lifecycle callbacks, selected by kind.
public final class d_2 implements Runnable {
  public final int kind;
  public final OneArgFunction target;

  /**
   * Here kind is the first constructor argument, unlike in e_2 and f.
   */
  public d_2(int kind, OneArgFunction target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        LifecycleManager.a(this.target);
        return;
      case 1:
        LifecycleManager.b(this.target);
        return;
      case 2:
        LifecycleUtils.e(this.target);
        return;
      default:
        LifecycleUtils.b(this.target);
        return;
    }
  }
}
