/*
 * Continuation that stores the resume result and a state label and passes itself back into
 * ProcessEventsWorker.processEvents, so the worker reads both fields from it.
 */
package analytics;

import com.zalmetix.slopes.analytics.ProcessEventsWorker;
import coroutines.ContinuationBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProcessEventsContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ProcessEventsWorker worker;

    public ProcessEventsContinuation(ProcessEventsWorker worker, ContinuationBase completion) {
        super(completion);
        this.worker = worker;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entry; the lower bits keep their value.
        label |= Integer.MIN_VALUE;
        return worker.processEvents(this);
    }
}
