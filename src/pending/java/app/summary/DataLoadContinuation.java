/*
 * Holds the resume value for a call into SuspendSource. On resume it stores the value, sets the
 * top bit of flags while keeping the lower bits, and calls source.resume again with itself.
 */
package app.summary;

import app.guide.SuspendSource;

import app.coroutines.Continuation;

import app.continuations.ContinuationBase;

public final class DataLoadContinuation extends ContinuationBase {
  public Object result;
  public int flags;
  public final SuspendSource source;

  public DataLoadContinuation(SuspendSource source, Continuation completion) {
    super(completion);
    this.source = source;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.flags |= Integer.MIN_VALUE;
    return this.source.resume(null, this);
  }
}
