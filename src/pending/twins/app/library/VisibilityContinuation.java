/*
 * Reacts in one of two ways, chosen by kind, to a boolean emitted for LibraryListFragment. Kind 0
 * navigates up from the fragment through CommonUtils.safeNavigateUp when the boolean is true, and
 * does nothing when it is false. Any other kind passes the boolean to the fragment's
 * onBackPressedCallback. invoke routes each value through create, which builds a fresh instance
 * holding that value in flag, then runs invokeSuspend on it.
 */
package app.library;

import com.zalmetix.slopes.ui.library.LibraryListFragment;

import app.util4.CommonUtils;
import kotlin.Unit;

public final class VisibilityContinuation extends xb.i_2 implements Fb.l_2 {
    public boolean flag;
    public final LibraryListFragment fragment;
    public final int kind;

    public VisibilityContinuation(LibraryListFragment libraryListFragment, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = libraryListFragment;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The first argument must be a Boolean, or the cast throws ClassCastException;
                // create always makes a new instance, so flag on this one is never changed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VisibilityContinuation visibilityContinuation = new VisibilityContinuation(this.fragment, continuation, 0);
                visibilityContinuation.flag = booleanValue;
                return visibilityContinuation;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                VisibilityContinuation visibilityContinuation2 = new VisibilityContinuation(this.fragment, continuation, 1);
                visibilityContinuation2.flag = booleanValue2;
                return visibilityContinuation2;
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        Boolean value = (Boolean) obj;
        // Unboxing here throws NullPointerException on a null value before any branch runs.
        value.booleanValue();
        switch (this.kind) {
            case 0:
                return ((VisibilityContinuation) create(value, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((VisibilityContinuation) create(value, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                boolean z = this.flag;
                wb.a_2 coroutineSingletons = wb.a_2.COROUTINE_SUSPENDED;
                q3.l_2.m(obj);
                if (z) {
                    CommonUtils.safeNavigateUp(this.fragment);
                }
                return Unit.INSTANCE;
            default:
                boolean z2 = this.flag;
                wb.a_2 coroutineSingletons2 = wb.a_2.COROUTINE_SUSPENDED;
                q3.l_2.m(obj);
                this.fragment.onBackPressedCallback.f(z2);
                return Unit.INSTANCE;
        }
    }
}
