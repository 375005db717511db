/*
 * Packs five small two-argument suspend lambdas into one class, chosen by kind. invoke builds a
 * fresh copy through create with the same kind, stores the first argument in value, and runs
 * invokeSuspend at once with Unit. Every branch passes the incoming result to
 * AppUtils.throwOnFailure before reading value. Kinds 0, 2, 3 and 4 turn a lifecycle state, a
 * NetworkInfo, a SharingCommand or a datastore State into a Boolean. Kind 1 logs a remote-config
 * fetch error and returns Unit.
 */
package app.activity.importer;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import app.cancel.TwoArgFunction;
import app.deeplink.AppUtils;
import app.util7.NetworkInfo;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharingCommand;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import androidx.datastore.core.Final;
import androidx.datastore.core.State;

public final class ConfigFetchAction extends SuspendLambda implements TwoArgFunction {
    /**
     * Selects the branch in create, invoke and invokeSuspend, and is fixed at construction.
     */
    public final int kind;
    /**
     * Holds the first argument of invoke; create sets it on the new copy, never on the receiver.
     */
    public Object value;

    public ConfigFetchAction(int arity, Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    /**
     * Returns a new instance rather than reusing this one, so each invoke works on its own value.
     * Any kind outside 0-3 yields a kind-4 copy, which lands on the default branch again.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                ConfigFetchAction action = new ConfigFetchAction(2, completion, 0);
                action.value = value;
                return action;
            case 1:
                action = new ConfigFetchAction(2, completion, 1);
                action.value = value;
                return action;
            case 2:
                action = new ConfigFetchAction(2, completion, 2);
                action.value = value;
                return action;
            case 3:
                action = new ConfigFetchAction(2, completion, 3);
                action.value = value;
                return action;
            default:
                action = new ConfigFetchAction(2, completion, 4);
                action.value = value;
                return action;
        }
    }

    /**
     * The cast picks the argument type for the kind. A wrong type throws ClassCastException before
     * create runs.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((ConfigFetchAction) create((Lifecycle.State) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ConfigFetchAction) create((String) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ConfigFetchAction) create((NetworkInfo) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ConfigFetchAction) create((SharingCommand) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConfigFetchAction) create((State) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        // Only kind 3 reads this, and uses it as its true result.
        boolean isNotStart = true;
        switch (kind) {
            case 0:
                Lifecycle.State state = (Lifecycle.State) this.value;
                CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Whatever throwOnFailure raises ends the branch before value is read.
                AppUtils.throwOnFailure(result);
                // True while the state is below RESUMED: STARTED gives !false = true, and RESUMED
                // gives !true = false.
                return !state.isAtLeast(Lifecycle.State.RESUMED);
            case 1:
                CoroutineSingletons coroutineSuspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(result);
                // Logs under a fixed tag, with the string held in value appended to the message.
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String) this.value));
                return Unit.INSTANCE;
            case 2:
                NetworkInfo info = (NetworkInfo) this.value;
                CoroutineSingletons coroutineSuspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(result);
                return info.getConnected();
            case 3:
                CoroutineSingletons coroutineSuspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(result);
                // False only for SharingCommand.START; every other value gives true.
                return ((SharingCommand) this.value) == SharingCommand.START ? false : isNotStart;
            default:
                CoroutineSingletons coroutineSuspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(result);
                State source = (State) this.value;
                // True unless the state is Final; a null source also gives true,
                // because instanceof is false for null.
                return true ^ (source instanceof Final);
        }
    }
}
