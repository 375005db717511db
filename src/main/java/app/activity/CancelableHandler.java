/*
 * Callback that cancels the wrapped Mapbox Cancelable each time it is invoked and returns Unit; it
 * takes a Throwable argument but does nothing with it.
 */
package app.activity;

import com.mapbox.common.Cancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelableHandler implements Function1 {
    public final int kind;
    public final Cancelable cancelable;

    public CancelableHandler(Cancelable cancelable, int kind) {
        this.kind = kind;
        this.cancelable = cancelable;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches do the same thing, so kind has no effect; any kind other than 0 takes the
        // default branch.
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException when obj is not a Throwable, before cancel
                // runs; null passes.
                Throwable throwable = (Throwable) obj;

                cancelable.cancel();
                return Unit.INSTANCE;
            }
            default:
                Throwable throwable = (Throwable) obj;

                cancelable.cancel();
                return Unit.INSTANCE;
        }
    }
}
