/*
 * Carries a suspended CompositeDelegate.process call, holding two files and an entry list.
 * invokeSuspend stores the value, then sets the sign bit of flags instead of a label field. It
 * then calls process with three nulls and itself.
 */
package app.activity.importer;

import app.shared.CompositeDelegate;

import continuations.ContinuationBase;

import java.io.File;
import java.util.ArrayList;

public final class FileCopyContinuation extends ContinuationBase {
    public Object result;
    public final CompositeDelegate owner;
    public int flags;
    public File sourceFile;
    public File targetFile;
    public ArrayList entries;

    public FileCopyContinuation(CompositeDelegate owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        flags |= 0x80000000;
        return owner.process(null, null, null, this);
    }
}
