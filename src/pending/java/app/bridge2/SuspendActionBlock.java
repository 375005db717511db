/*
 * A two-argument suspend lambda that takes a value and, without suspending, enqueues a
 * ColumnAdapters3 holding the block and that value on the MapEventQueue. invoke makes a fresh copy
 * through create, which stores the first argument as payload, then runs it. Kind 0 builds the
 * entry with tag 0 and kind 1 with tag 2.
 */
package app.bridge2;

import app.deeplink.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SuspendActionBlock extends SuspendLambda implements Function2 {
    /**
     * Set only by create from the first argument; an instance made straight from the constructor
     * holds null.
     */
    public Object payload;
    public final Function2 block;
    public final MapEventQueue owner;
    public final int kind;

    public SuspendActionBlock(MapEventQueue owner, Function2 block, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
        this.block = block;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation completion) {
        // Owner, block and kind carry over to the copy, and every non-zero kind becomes 1.
        switch (kind) {
            case 0: {
                SuspendActionBlock action = new SuspendActionBlock(this.owner, this.block, completion, 0);
                action.payload = obj;
                return action;
            }
            default: {
                SuspendActionBlock action = new SuspendActionBlock(this.owner, this.block, completion, 1);
                action.payload = obj;
                return action;
            }
        }
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invoke(@org.jetbrains.annotations.NotNull Object obj, @org.jetbrains.annotations.Nullable Object continuation) {
        Object result;
        switch (kind) {
            case 0: {
                // A new instance per call means each invocation keeps its own payload.
                result = ((SuspendActionBlock) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                break;
            }
            default: {
                result = ((SuspendActionBlock) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                AppUtils.throwOnFailure(obj);
                Function2 action = this.block;
                // Both kinds enqueue the same block and payload; only the tag passed to
                // ColumnAdapters3 differs, 0 here and 2 below.
                owner.enqueue(new ColumnAdapters3(action, this.payload, 0));
                break;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                Function2 action = this.block;
                owner.enqueue(new ColumnAdapters3(action, this.payload, 2));
                break;
            }
        }
        // Always Unit and never a suspension, so the enqueue is the only effect.
        return Unit.INSTANCE;
    }
}
