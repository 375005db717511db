/*
 * Suspension frame for DemManifestStore.requestElevation that wraps a value returned directly in
 * kotlin.Result.
 */
package terrain;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWrapContinuation extends ContinuationImpl {
    public Object resultValue;
    public int stateLabel;
    public final DemManifestStore owner;

    public ResultWrapContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        obj = this.owner.requestElevation(null, null, null, 0.0d, null, this);
        // The suspended marker has to pass through unwrapped so the coroutine machinery still sees
        // a suspension; only a finished value is boxed as a Result.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new Result(obj);
    }
}
