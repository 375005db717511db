/*
 * Carries a suspended CsvActivityImporter.importCsv call, holding a list, a zone and two files
 * beside result and label. invokeSuspend stores the value, sets the sign bit of label, and
 * re-enters importCsv with two nulls.
 */
package app.activity.importer;

import continuations.ContinuationBase;

import java.io.File;
import java.time.ZoneId;
import java.util.List;

public final class ZoneContinuation extends ContinuationBase {
    public List list;
    public Object result;
    public final CsvActivityImporter owner;
    public int label;
    public ZoneId zone;
    public File file;
    public File outputFile;

    public ZoneContinuation(CsvActivityImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.importCsv(null, null, this);
    }
}
