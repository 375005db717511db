/*
 * Holds resume state for OfflineRegionManager.fetchTileResource: an int label and the value last
 * delivered to this frame. Unlike a plain resume, it also wraps the outcome.
 */
package app.activity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionDeleteContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public Object result;

    public RegionDeleteContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // The static call gets owner first, then null, false, two nulls and this frame, after
        // label's top bit has been set.
        Object o = OfflineRegionManager.fetchTileResource(owner, null, false, null, null, this);
        // The suspension marker has to pass through unwrapped so the caller still suspends; any
        // other value is wrapped in a new rb.n before it is returned.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return new rb.n(o);
    }
}
