/*
 * Holds the resume value for a call into SuspendMapper. When invokeSuspend runs, it saves the
 * value, ORs the sign bit into flags and re-enters source.resume, passing itself.
 */
package app.summary;

import app.guide.SuspendMapper;

import app.coroutines.Continuation;

import app.continuations.ContinuationBase;

public final class DataFetchContinuation extends ContinuationBase {
  public Object result;
  public int flags;
  public final SuspendMapper source;

  public DataFetchContinuation(SuspendMapper source, Continuation completion) {
    super(completion);
    this.source = source;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.flags |= Integer.MIN_VALUE;
    return this.source.resume(null, this);
  }
}
