/*
 * Invoking this handler with a Throwable cancels the wrapped call and returns Unit, and every mode
 * value does exactly this.
 */
package app.net.call;

import kotlin.Unit;

public final class CancelHandler implements Fb.j_2 {
    public final retrofit2.Call job;
    public final int mode;

    public CancelHandler(retrofit2.Call job, int mode) {
        this.mode = mode;
        this.job = job;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit;
        // Each branch casts the argument to Throwable before cancelling, so a non-null value of
        // another type throws ClassCastException and the call is not cancelled.
        switch (this.mode) {
            default:
                Throwable it1 = (Throwable) value;
                this.job.cancel();
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                Throwable it2 = (Throwable) value;
                this.job.cancel();
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                Throwable it3 = (Throwable) value;
                job.cancel();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
