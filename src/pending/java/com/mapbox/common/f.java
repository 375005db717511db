/*
 * Captures a context, a looper and a callback. When run, it hands all three in that order to
 * LifecycleUtils.d when kind is 0, or to LifecycleUtils.a for every other value.
 */
package com.mapbox.common;

import app.cancel.OneArgFunction;

import android.content.Context;
import android.os.Looper;

// Runs one of two lifecycle setup routines, selected by kind.
public final class f implements Runnable {
  public final int kind;
  public final OneArgFunction callback;
  public final Context context;
  public final Looper looper;

  /**
   * The constructor takes context, looper, callback and then kind, while the routines receive only
   * the first three; kind just picks which routine runs.
   */
  public f(Context context, Looper looper, OneArgFunction callback, int kind) {
    this.kind = kind;
    this.context = context;
    this.looper = looper;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        Looper looper = this.looper;
        OneArgFunction callback = this.callback;
        LifecycleUtils.d(this.context, looper, callback);
        return;
      }
      default: {
        Looper looper = this.looper;
        OneArgFunction callback = this.callback;
        LifecycleUtils.a(this.context, looper, callback);
        return;
      }
    }
  }
}
