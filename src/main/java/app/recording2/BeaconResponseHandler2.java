/*
 * A Function1 adapter that forwards one callback value to a ResponseHandler together with a stored
 * time. Kind 0 treats the argument as a BeaconResponse and passes it with a null error. Any other
 * kind treats the argument as a Throwable and passes it with a null response.
 */
package app.recording2;

import app.handlers.ResponseHandler;

import com.zalmetix.slopes.vo.BeaconResponse;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BeaconResponseHandler2 implements Function1 {
    public final ResponseHandler handler;
    public final LocalDateTime time;
    public final int kind;

    public BeaconResponseHandler2(ResponseHandler handler, LocalDateTime time, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.time = time;
    }

    @Override
    public final Object invoke(Object p1) {
        // One class therefore serves as both the success callback and the error callback. An
        // argument of the wrong type for the kind throws ClassCastException.
        switch (kind) {
            case 0:
            BeaconResponse response = (BeaconResponse) p1;
            this.handler.invoke(this.time, response, null);
            return Unit.INSTANCE;

            default:
            Throwable t = (Throwable) p1;
            this.handler.invoke(this.time, null, t);
            return Unit.INSTANCE;
        }
    }
}
