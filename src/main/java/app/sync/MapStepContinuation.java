/*
 * Holds the suspended state of FriendLocationRepository.loadLocationsForFriends. The map, iterator
 * and last result are kept between suspensions, and each resume calls back into that method with
 * this object as its frame.
 */
package app.sync;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapStepContinuation extends ContinuationImpl {

    public final FriendLocationRepository syncer;
    public Map locations;
    public Object result;
    public Iterator iterator;
    public int label;

    public MapStepContinuation(FriendLocationRepository syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.syncer.loadLocationsForFriends(null, this);
    }
}
