package app.bridge2;

import app.guide.SuspendMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspending call on SuspendMapper. When resumed it stores the result, marks
 * the label and calls the mapper's resume again with itself, so the mapper continues from the
 * state saved here.
 */
public final class SuspendCallContinuation extends ContinuationImpl {
    /**
     * Holds the value last passed in on resumption, for the re-entered mapper to read.
     */
    public Object result;
    public final SuspendMapper mapper;
    /**
     * Step index of the suspended mapper call; invokeSuspend also sets its top bit.
     */
    public int label;

    public SuspendCallContinuation(SuspendMapper mapper, Continuation completion) {
        super(completion);
        this.mapper = mapper;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed for the state machine.
        this.label |= Integer.MIN_VALUE;
        // The mapper gets this continuation back, carrying the saved label and result.
        return this.mapper.resume(null, this);
    }
}
