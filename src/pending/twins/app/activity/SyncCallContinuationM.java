/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.fetchLiveStatus with this object, so a suspended call can continue.
 */
package app.activity;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import xb.c_2;

// Continuation state for ResortRepository.fetchLiveStatus.
public final class SyncCallContinuationM extends c_2 {

    /**
     * Nothing here sets these four fields, and the re-entry passes null, so they are where values
     * can outlive a suspension.
     */
    public Instant startedAt;
    public List items;
    public ArrayList itemList;
    public List pending;
    public Object result;
    public int state;
    public final ResortRepository owner;

    public SyncCallContinuationM(final ResortRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * ApiException is declared here, so a failure inside the resumed fetchLiveStatus reaches
     * whoever resumes this object.
     */
    @Override
    public final Object invokeSuspend(final Object $result) throws ApiException {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        return owner.fetchLiveStatus(null, this);
    }
}
