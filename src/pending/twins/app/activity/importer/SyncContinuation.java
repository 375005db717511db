/*
 * Carries a suspended TrackImporter.importTrack call, holding a zone, a zone list, two names, a
 * resort repository and a file. invokeSuspend stores the resumed value, sets the sign bit of
 * label, and calls importTrack with five nulls and itself. Any IOException passes through.
 */
package app.activity.importer;

import app.location.ResortRepositoryContract;

import continuations.ContinuationBase;

import java.io.File;
import java.io.IOException;
import java.time.ZoneId;
import java.util.List;

public final class SyncContinuation extends ContinuationBase {
    public ZoneId zone;
    public String secondName;
    public List zones;
    public Object result;
    public int label;
    public final TrackImporter owner;
    public ResortRepositoryContract resortRepository;
    public String firstName;
    public File file;

    public SyncContinuation(TrackImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) throws IOException {
        this.result = value;
        label |= 0x80000000;
        return owner.importTrack(null, null, null, null, null, this);
    }
}
