/*
 * Carries a suspended ImportDelegate.loadFileList call. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and re-enters that call with a null argument. Any ImportException it
 * throws propagates.
 */
package app.activity.importer;

import app.activityimport.ImportDelegate;
import app.errors.ImportException;

import continuations.ContinuationBase;

public final class ItemContinuation extends ContinuationBase {
    public Object result;
    public final ImportDelegate owner;
    public int label;

    public ItemContinuation(ImportDelegate owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) throws ImportException {
        this.result = value;
        this.label |= 0x80000000;
        return owner.loadFileList(null, this);
    }
}
