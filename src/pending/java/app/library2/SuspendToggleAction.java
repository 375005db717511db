/*
 * Each call of invoke takes a Boolean and a continuation and builds a fresh copy through create
 * with that Boolean stored in enabled. It then runs invokeSuspend on that copy at once. The copy
 * runs one of four side effects on a target object held since construction. The target is kept as
 * Object and cast again in create and in invokeSuspend. A target whose type does not match its
 * kind therefore fails with a ClassCastException at the first cast.
 */
package app.library2;

import android.content.Context;
import android.widget.Toast;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import app.cancel.TwoArgFunction;
import app.deeplink.AppUtils;
import app.event2.EventOverviewHandler;
import app.event2.EventOverviewViewModel;
import app.library.edit.FeatureEditDialog;
import app.util4.CommonUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment;

import components.ComponentEnabler;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

/**
 * kind picks both the type of target and the action. 0 navigates a CollectionContentsFragment up,
 * 1 shows a toast from a FeatureEditDialog, 2 enables or disables RescheduleReceiver, and any
 * other kind updates an EventOverviewViewModel.
 */
public final class SuspendToggleAction extends SuspendLambda implements TwoArgFunction {

    /**
     * Selects the branch in both create and invokeSuspend. Any value other than 0, 1 or 2 behaves
     * like 3.
     */
    public final int kind;

    /**
     * Holds the Boolean given to create. The constructor leaves it false, so it only carries the
     * caller's value on a copy made by create.
     */
    public boolean enabled;

    /**
     * Its required type depends on kind: a CollectionContentsFragment for 0, a FeatureEditDialog
     * for 1, a Context for 2 and an EventOverviewViewModel otherwise.
     */
    public final Object target;

    public SuspendToggleAction(Object obj, Continuation continuation, int i) {
        // The 2 is the arity, matching invoke's scope-or-value argument plus continuation.
        super(2, continuation);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // obj must be a non-null Boolean in every branch. A null would fail on unboxing with a
        // NullPointerException before any action runs.
        switch (this.kind) {
            case 0:
                SuspendToggleAction suspendToggleAction = new SuspendToggleAction((CollectionContentsFragment) this.target, continuation, 0);
                // enabled is assigned after construction, so the constructor alone never carries
                // the flag.
                suspendToggleAction.enabled = ((Boolean) obj).booleanValue();
                return suspendToggleAction;
            case 1:
                SuspendToggleAction suspendToggleAction2 = new SuspendToggleAction((FeatureEditDialog) this.target, continuation, 1);
                suspendToggleAction2.enabled = ((Boolean) obj).booleanValue();
                return suspendToggleAction2;
            case 2:
                SuspendToggleAction suspendToggleAction3 = new SuspendToggleAction((Context) this.target, continuation, 2);
                suspendToggleAction3.enabled = ((Boolean) obj).booleanValue();
                return suspendToggleAction3;
            default:
                // The copy is always built with kind 3. For example, an instance of kind 7 yields
                // a copy of kind 3, which then takes the default branch of invokeSuspend.
                SuspendToggleAction suspendToggleAction4 = new SuspendToggleAction((EventOverviewViewModel) this.target, continuation, 3);
                suspendToggleAction4.enabled = ((Boolean) obj).booleanValue();
                return suspendToggleAction4;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All four branches do the same thing. Each casts the arguments, makes the copy and runs
        // it with Unit, so the result is whatever invokeSuspend returns.
        switch (this.kind) {
            case 0:
                Boolean valueOf = (Boolean) obj;
                Continuation continuation = (Continuation) obj2;
                return ((SuspendToggleAction) create(valueOf, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                Boolean valueOf2 = (Boolean) obj;
                Continuation continuation2 = (Continuation) obj2;
                return ((SuspendToggleAction) create(valueOf2, continuation2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                Boolean valueOf3 = (Boolean) obj;
                Continuation continuation3 = (Continuation) obj2;
                return ((SuspendToggleAction) create(valueOf3, continuation3)).invokeSuspend(Unit.INSTANCE);
            default:
                Boolean valueOf4 = (Boolean) obj;
                Continuation continuation4 = (Continuation) obj2;
                return ((SuspendToggleAction) create(valueOf4, continuation4)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Every branch returns Unit without suspending. COROUTINE_SUSPENDED is read but never
     * returned.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        // The target is read once here and cast to the type its branch expects.
        Object target = this.target;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Only true navigates. False does nothing.
                if (this.enabled) {
                    CommonUtils.safeNavigateUp((CollectionContentsFragment) target);
                }
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                if (this.enabled) {
                    // The 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(((FeatureEditDialog) target).d1(), R.string.feature_edit_dialog_delete_toast, 0).show();
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Unlike the other kinds, this branch acts on false as well. The receiver is
                // enabled for true and disabled for false.
                boolean zBooleanValue = this.enabled;
                ComponentEnabler.setComponentEnabled((Context) target, RescheduleReceiver.class, zBooleanValue);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Only true posts the update. The handler gets the same view model, with 1 as its
                // second argument.
                if (this.enabled) {
                    // The same view model instance is both the receiver of applyUpdate and the
                    // first argument of the handler.
                    EventOverviewViewModel eventOverviewViewModel = (EventOverviewViewModel) target;
                    eventOverviewViewModel.applyUpdate(new EventOverviewHandler(eventOverviewViewModel, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
