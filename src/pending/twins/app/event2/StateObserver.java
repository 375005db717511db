/*
 * Two-argument suspend lambda that reacts to an Async state value for one fragment. invoke copies
 * the observer through create, which stores the state in value, then runs invokeSuspend on the
 * copy. invokeSuspend shows an error snackbar for some Fail states and ignores all other states.
 * The kind set at construction decides which failures are shown: kind 0 shows those whose cause is
 * null, any other kind those whose cause is set.
 */
package app.event2;

import com.airbnb.mvrx.Fail;
import com.airbnb.mvrx.Async;
import app.cancel.TwoArgFunction;
import app.deeplink.AppUtils;
import app.ui.base.BaseBottomSheetFragment;
import kotlin.Unit;
import continuation.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutines.SuspendLambda;

public final class StateObserver extends SuspendLambda implements TwoArgFunction {
    /**
     * Holds the Async state passed to create; only invokeSuspend reads it.
     */
    public Object value;
    /**
     * Zero selects the null-cause branch. Any other value selects the set-cause branch, and create
     * copies such a value as 1.
     */
    public final int kind;
    public final EventOverviewFragment fragment;

    public StateObserver(EventOverviewFragment eventOverviewFragment, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = eventOverviewFragment;
    }

    /**
     * Returns a new observer instead of reusing this one, so each invocation keeps its own value.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        EventOverviewFragment eventOverviewFragment = this.fragment;
        switch (i) {
            case 0:
                StateObserver stateObserver = new StateObserver(eventOverviewFragment, continuation, 0);
                stateObserver.value = obj;
                return stateObserver;
            default:
                StateObserver stateObserver2 = new StateObserver(eventOverviewFragment, continuation, 1);
                stateObserver2.value = obj;
                return stateObserver2;
        }
    }

    /**
     * Both branches cast the state to Async, build a fresh observer and run it with Unit as the
     * resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object p1 = obj;
        Continuation p2 = (Continuation) obj2;
        switch (i) {
            case 0:
                Async optionalValue = (Async) p1;
                Continuation continuationP2 = (Continuation) p2;
                return ((StateObserver) create(optionalValue, continuationP2)).invokeSuspend(Unit.INSTANCE);
            default:
                Async optionalValue2 = (Async) p1;
                Continuation continuationP22 = (Continuation) p2;
                return ((StateObserver) create(optionalValue2, continuationP22)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        BaseBottomSheetFragment baseBottomSheetFragment = this.fragment;
        switch (i) {
            case 0:
                Async optionalValue = (Async) this.value;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Loading, success and other non-Fail states pass through with no effect.
                if (optionalValue instanceof Fail) {
                    Fail failure = (Fail) optionalValue;
                    // Only a Fail with a null cause is shown here; the other branch shows the
                    // opposite case.
                    if (failure.cause == null) {
                        baseBottomSheetFragment.showErrorSnackbar(failure.error, null);
                    }
                }
                break;
            default:
                Async optionalValue2 = (Async) this.value;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                if (optionalValue2 instanceof Fail) {
                    Fail failure2 = (Fail) optionalValue2;
                    if (failure2.cause != null) {
                        baseBottomSheetFragment.showErrorSnackbar(failure2.error, null);
                    }
                }
                break;
        }
        // The body returns Unit and never the suspended marker, so it finishes in one pass.
        return Unit.INSTANCE;
    }
}
