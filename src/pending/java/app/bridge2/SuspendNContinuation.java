package app.bridge2;

import app.activity.ComposedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspending emit on ComposedSuspendFunction. When resumed it stores the
 * result, marks the label and calls emit again with itself, so the function continues from the
 * state saved here.
 */
public final class SuspendNContinuation extends ContinuationImpl {
    /**
     * Holds the value last passed in on resumption, for the re-entered emit to read.
     */
    public Object result;
    /**
     * Step index of the suspended emit; invokeSuspend also sets its top bit.
     */
    public int label;
    public final ComposedSuspendFunction function;

    public SuspendNContinuation(ComposedSuspendFunction function, Continuation completion) {
        super(completion);
        this.function = function;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed for the state machine.
        this.label |= Integer.MIN_VALUE;
        // The function gets this continuation back, carrying the saved label and result.
        return this.function.emit(null, this);
    }
}
