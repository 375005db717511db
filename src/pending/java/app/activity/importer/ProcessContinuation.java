/*
 * Carries a suspended CsvActivityImporter.process call. invokeSuspend records the resumed value,
 * marks label with its sign bit, and calls process again with three nulls and itself.
 */
package app.activity.importer;

import continuations.ContinuationBase;

public final class ProcessContinuation extends ContinuationBase {
    public Object result;
    public final CsvActivityImporter owner;
    public int label;

    public ProcessContinuation(CsvActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.process(null, null, null, this);
    }
}
