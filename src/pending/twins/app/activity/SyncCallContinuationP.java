/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.syncResorts with this object, so a suspended call can continue.
 */
package app.activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import xb.c_2;

// Continuation state for ResortRepository.syncResorts.
public final class SyncCallContinuationP extends c_2 {

    public Object result;
    public int state;
    /**
     * These fields are unset here; because the re-entry passes null, null and false, the list, the
     * iterator, the counters and the flag are where their values can outlive a suspension.
     */
    public List items;
    public Collection collection;
    public Iterator iterator;
    public boolean flag;
    public int index;
    public int total;
    public int count;
    public final ResortRepository owner;

    public SyncCallContinuationP(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // All leading arguments are null or false, so the resumed call must rely on the fields
        // above.
        return owner.syncResorts(null, null, false, this);
    }
}
