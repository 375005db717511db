/*
 * A Runnable that calls back into a BeaconRecorder: kind 0 runs sendLocation and any other kind
 * runs sendIfMoved, so one class covers both deferred calls.
 */
package app.recording2;

public final class DeferredAction implements Runnable {
    public final BeaconRecorder owner;
    public final int kind;

    public DeferredAction(BeaconRecorder recorder, int kind) {
        this.kind = kind;
        this.owner = recorder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            this.owner.sendLocation();
            break;

            default:
            this.owner.sendIfMoved();
            break;
        }
    }
}
