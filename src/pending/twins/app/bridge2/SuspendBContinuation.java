package app.bridge2;

import app.guide.GuideFlowAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspending call on GuideFlowAction. When resumed it stores the result, marks
 * the label and calls the flow's resume again with itself, so the flow continues from the state
 * saved here.
 */
public final class SuspendBContinuation extends ContinuationImpl {
    /**
     * Holds the value last passed in on resumption, for the re-entered flow to read.
     */
    public Object result;
    /**
     * Step index of the suspended flow; invokeSuspend also sets its top bit.
     */
    public int label;
    public final GuideFlowAction flow;

    public SuspendBContinuation(GuideFlowAction flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed for the state machine.
        this.label |= Integer.MIN_VALUE;
        // The flow gets this continuation back, carrying the saved label and result.
        return this.flow.resume(null, this);
    }
}
