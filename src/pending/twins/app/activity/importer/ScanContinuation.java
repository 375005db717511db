/*
 * Carries a suspended ActivityImporter.importActivityFile call, holding two files, an iterator, a
 * context, an ImportDelegate, a name and an index. invokeSuspend saves the value, sets the sign
 * bit of label, and calls importActivityFile with two nulls and itself.
 */
package app.activity.importer;

import android.content.Context;

import app.activityimport.ImportDelegate;

import continuations.ContinuationBase;

import java.io.File;
import java.util.Iterator;

public final class ScanContinuation extends ContinuationBase {
    public Object result;
    public File scanFile;
    public final ActivityImporter owner;
    public int label;
    public Iterator iterator;
    public Context context;
    public ImportDelegate entries;
    public String name;
    public int index;
    public File file;

    public ScanContinuation(ActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.importActivityFile(null, null, this);
    }
}
