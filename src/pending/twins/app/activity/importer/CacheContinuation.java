/*
 * Carries a suspended ActivityImporter.importFilesInBatch call, holding contexts, files, an
 * iterator, the import destination and mode, a flag and an int state. invokeSuspend records the
 * value, sets the sign bit of label, and calls the static method with owner first, three nulls,
 * then itself.
 */
package app.activity.importer;

import android.content.Context;

import continuations.ContinuationBase;

import java.io.File;
import java.util.Iterator;

public final class CacheContinuation extends ContinuationBase {
    public Context context;
    public Object result;
    public Context cacheContext;
    public final ActivityImporter owner;
    public int label;
    public boolean flag;
    public File file;
    public File cacheFile;
    public ImportDestination mode;
    public Iterator iterator;
    public ImportMode directory;
    public int state;

    public CacheContinuation(ActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return ActivityImporter.importFilesInBatch(owner, null, null, null, this);
    }
}
