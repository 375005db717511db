/*
 * A Function1 that hands one result to a BeaconResponseHandler together with the stored time. Kind
 * 0 passes the argument as a BeaconResponse with a null error. Any other kind passes it as a
 * Throwable with a null response.
 */
package app.recording2;

import com.zalmetix.slopes.vo.BeaconResponse;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BeaconCallback implements Function1 {
    public final BeaconResponseHandler handler;
    public final LocalDateTime time;
    public final int kind;

    public BeaconCallback(BeaconResponseHandler handler, LocalDateTime time, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.time = time;
    }

    @Override
    public final Object invoke(Object p1) {
        // An argument of the wrong type for the kind throws ClassCastException, while a null
        // argument reaches the handler as null.
        switch (kind) {
            case 0:
            BeaconResponse response = (BeaconResponse) p1;
            this.handler.invoke(this.time, response, null);
            return Unit.INSTANCE;

            default:
            Throwable error = (Throwable) p1;
            this.handler.invoke(this.time, null, error);
            return Unit.INSTANCE;
        }
    }
}
