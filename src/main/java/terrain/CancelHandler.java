/*
 * Cancels the wrapped job each time it is invoked, ignoring its argument, and returns Unit to fit
 * Kotlin's one-argument function type.
 */
package terrain;

import jobs.CancellableJob;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements Function1 {
    public final int kind;
    public final CancellableJob job;

    public CancelHandler(CancellableJob cancellableJob, int i) {
        this.kind = i;
        this.job = cancellableJob;
    }

    public final Object invoke(Object obj) {
        // Both kind values lead to the same cancel call.
        switch (this.kind) {
            case 0:
                this.job.cancel();
                return Unit.INSTANCE;
            default:
                this.job.cancel();
                return Unit.INSTANCE;
        }
    }
}
