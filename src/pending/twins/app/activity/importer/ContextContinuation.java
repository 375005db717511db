/*
 * Carries a suspended ActivityImporter.askImportDestination call. invokeSuspend saves the resumed
 * value, sets the sign bit of label, and calls askImportDestination again with null and itself.
 */
package app.activity.importer;

import android.content.Context;

import continuations.ContinuationBase;

public final class ContextContinuation extends ContinuationBase {
    public Object result;
    public final ActivityImporter owner;
    public Context context;
    public int label;

    public ContextContinuation(ActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.askImportDestination(null, this);
    }
}
