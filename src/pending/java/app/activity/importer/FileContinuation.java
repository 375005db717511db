/*
 * Carries a suspended FileStore.load call. invokeSuspend saves the resumed value in result, sets
 * the sign bit of label, and calls owner.load again with a null first argument and itself.
 */
package app.activity.importer;

import app.storage.FileStore;

import continuations.ContinuationBase;

import java.io.File;

public final class FileContinuation extends ContinuationBase {
    public Object result;
    public final FileStore owner;
    public int label;
    public File file;

    public FileContinuation(FileStore owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit and keeps the low 31 bits, so a label of 2 becomes 0x80000002.
        label |= 0x80000000;
        return owner.load(null, this);
    }
}
