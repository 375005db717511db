/*
 * Carries a suspended FileLoader.process call. invokeSuspend stores the value, sets the sign bit
 * of label, and calls process with three nulls and itself. An ImportException from that call
 * passes through.
 */
package app.activity.importer;

import app.errors.ImportException;
import app.loader.FileLoader;

import continuations.ContinuationBase;

public final class LoaderContinuation extends ContinuationBase {
    public Object result;
    public final FileLoader loader;
    public int label;

    public LoaderContinuation(FileLoader loader, ContinuationBase completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) throws ImportException {
        this.result = value;
        this.label |= 0x80000000;
        return loader.process(null, null, null, this);
    }
}
