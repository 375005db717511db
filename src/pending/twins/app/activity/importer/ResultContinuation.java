/*
 * Carries a suspended RecordingCoordinator.process call. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and calls process with three nulls and itself. Any ImportException
 * it throws propagates to the caller.
 */
package app.activity.importer;

import app.errors.ImportException;
import app.recording.RecordingCoordinator;

import continuations.ContinuationBase;

public final class ResultContinuation extends ContinuationBase {
    public Object result;
    public final RecordingCoordinator owner;
    public int label;

    public ResultContinuation(RecordingCoordinator owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) throws ImportException {
        this.result = value;
        this.label |= 0x80000000;
        return this.owner.process(null, null, null, this);
    }
}
