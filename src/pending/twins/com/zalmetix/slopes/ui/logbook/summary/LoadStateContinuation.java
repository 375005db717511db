package com.zalmetix.slopes.ui.logbook.summary;

import app.guide.SuspendMapper;

import kotlin.coroutines.Continuation;

import xb.c_2;

public final class LoadStateContinuation extends c_2 {
  public Object result;
  public int label;
  public final SuspendMapper source;

  public LoadStateContinuation(SuspendMapper summaryViewModel, Continuation completion) {
    super(completion);
    this.source = summaryViewModel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit marks a resumed call for the suspend function's state machine.
    this.label |= 1 << 31;
    // Re-enters source.e with null and this object, which now holds the result and the flagged
    // label.
    return this.source.e(null, this);
  }
}
