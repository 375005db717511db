/*
 * A two-argument suspend lambda whose kind picks what it does to the held fragment. Kinds 0 and 1
 * call onReady on the fragment as a ViewHost; any other kind calls d on M1_2.B(fragment) with a
 * fixed resource id, null and defaultSheetOptions. invoke builds a fresh instance through create
 * and runs it at once, and no branch suspends.
 */
package app.bridge2;

import androidx.fragment.app.Fragment;
import app.deeplink.AppUtils;
import app.onboarding.OnboardingFragmentExtensionsKt;
import com.google.android.gms.internal.measurement.M1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentAction extends SuspendLambda implements Function2 {
    public final Fragment fragment;
    /**
     * Only 0 and 1 are told apart; every other value behaves as kind 2.
     */
    public final int kind;

    public FragmentAction(Fragment fragment, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation completion) {
        // The incoming obj is dropped; the copy keeps only the fragment and the kind, and any kind
        // other than 0 or 1 becomes 2.
        switch (kind) {
            case 0: {
                return new FragmentAction(this.fragment, completion, 0);
            }
            case 1: {
                return new FragmentAction(this.fragment, completion, 1);
            }
            default: {
                return new FragmentAction(this.fragment, completion, 2);
            }
        }
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invoke(@org.jetbrains.annotations.NotNull Object obj, @org.jetbrains.annotations.Nullable Object continuation) {
        Object result;
        switch (kind) {
            case 0: {
                // The casts only check the type. Kinds 0 and 1 expect a SimulatedLocationManager,
                // other kinds a kotlinx.coroutines.CoroutineScope, and a mismatch throws before the body runs.
                result = ((FragmentAction) create((SimulatedLocationManager) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                break;
            }
            case 1: {
                result = ((FragmentAction) create((SimulatedLocationManager) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                break;
            }
            default: {
                // Each call gets its own instance from create, so this instance stays reusable
                // after a run.
                result = ((FragmentAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                break;
            }
        }
        return result;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is checked before any work, so a failed resumption stops here
                // and never touches the fragment.
                AppUtils.throwOnFailure(obj);
                ((ViewHost) fragment).onReady();
                break;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                ((ViewHost) fragment).onReady();
                break;
            }

            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // The fragment is never cast in this branch, so kind 2 works with a fragment of
                // any type.
                M1_2.B(fragment).d(2131362949, null, OnboardingFragmentExtensionsKt.defaultSheetOptions);
            }
        }
        // Every branch returns Unit without suspending, so callers get the result directly and
        // never see COROUTINE_SUSPENDED.
        return Unit.INSTANCE;
    }
}
