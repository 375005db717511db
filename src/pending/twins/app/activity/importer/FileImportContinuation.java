/*
 * Carries a suspended TrackHolder.parseGpxTracks call, holding files, an entry list, a zone, an
 * iterator, index and count ints, and a collection. invokeSuspend saves the resumed value and sets
 * the sign bit of flags, for example 1 becomes 0x80000001. It then calls parseGpxTracks with three
 * nulls and itself.
 */
package app.activity.importer;

import app.tracks.TrackHolder;

import continuations.ContinuationBase;

import java.io.File;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FileImportContinuation extends ContinuationBase {
    public int state;
    public Object result;
    public final TrackHolder owner;
    public int flags;
    public File sourceFile;
    public File targetFile;
    public ArrayList entries;
    public ZoneId zone;
    public Iterator iterator;
    public int index;
    public int count;
    public Collection collection;

    public FileImportContinuation(TrackHolder owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        flags |= 0x80000000;
        return owner.parseGpxTracks(null, null, null, this);
    }
}
