/*
 * Carries a suspended ActivityImporter.importMapItems call, with a name and a file field.
 * invokeSuspend stores the resumed value, sets the sign bit of label, and re-enters importMapItems
 * with null and itself.
 */
package app.activity.importer;

import java.io.File;

import continuations.ContinuationBase;

public final class FileNameContinuation extends ContinuationBase {
    public Object result;
    public final ActivityImporter owner;
    public int label;
    public String name;
    public File file;

    public FileNameContinuation(ActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= 0x80000000;
        return owner.importMapItems(null, this);
    }
}
