/*
 * Carries a suspended TrackImporter.resolveTimeZone call, with an iterator field. invokeSuspend
 * records the resumed value, sets the sign bit of label, and calls resolveTimeZone again with null
 * and itself.
 */
package app.activity.importer;

import continuations.ContinuationBase;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationBase {
    public Object result;
    public final TrackImporter owner;
    public int label;
    public Iterator iterator;

    public IteratorContinuation(TrackImporter owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= 0x80000000;
        return owner.resolveTimeZone(null, this);
    }
}
