package app.bridge2;

import app.library.ResultCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspending call on ResultCollector. When resumed it stores the result, marks
 * the label and calls the collector's resume again with itself, so the call can pick up from this
 * saved state.
 */
public final class SuspendJContinuation extends ContinuationImpl {
    /**
     * Holds the value last passed in on resumption, for the re-entered call to read.
     */
    public Object result;
    public final ResultCollector collector;
    /**
     * Step index of the suspended call; invokeSuspend also sets its top bit.
     */
    public int label;

    public SuspendJContinuation(ResultCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed for the state machine.
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets the collector find its saved label and result.
        return this.collector.resume(null, this);
    }
}
