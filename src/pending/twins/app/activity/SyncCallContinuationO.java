/*
 * Saves the result passed to invokeSuspend and an int state, then re-enters
 * ResortRepository.syncResort with this object, so a suspended call can continue. Unlike most of
 * its siblings, it takes any Continuation as its completion.
 */
package app.activity;

import app.db.Resort;
import com.zalmetix.slopes.vo.ResortDetail;
import java.util.List;
import kotlin.coroutines.Continuation;
import xb.c_2;

// Continuation state for ResortRepository.syncResort.
public final class SyncCallContinuationO extends c_2 {

    public int state;
    public String name;
    public List items;
    public Resort sourceId;
    public List pending;
    public ResortDetail resortDetail;
    /**
     * The re-entry passes false for the boolean argument, so a true value from the first call can
     * survive only if it is kept in flag.
     */
    public boolean flag;
    public Object result;
    public final ResortRepository owner;

    public SyncCallContinuationO(final ResortRepository owner,
                     final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        // Both leading arguments are null and the flag is false, so the resumed call must rely on
        // the fields above.
        return owner.syncResort(null, null, false, this);
    }
}
