package app.bridge2;

import app.location.LoadingEvent;
import app.location.LocationProvider;
import app.location.ResortRepository;
import app.location.SimulatedLocationProvider;
import app.startup.w0_2;

/**
 * Acts on its payload in run(), with kind choosing one of four actions. Kind 0 calls i(null) on a
 * w0_2. Kind 1 marks a ResortRepository as done loading. Kind 2 logs the end of location
 * simulation. Any other kind logs that a local request finished.
 */
public final class PendingTask implements Za.a_2 {
    /**
     * The payload type must match the kind, since each branch casts it and a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public PendingTask(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((w0_2) payload).i(null);
                break;
            }
            case 1: {
                ResortRepository repository = (ResortRepository) payload;
                // The fetch handle is cleared first, then both subjects are told loading ended, so
                // observers of either stream see the finished state.
                repository.fetchDisposable = null;
                repository.resortsSubject.onNext(new LoadingEvent(false));
                repository.loadingSubject.onNext(false);
                break;
            }
            case 2: {
                // The cast needs a SimulatedLocationProvider even though the variable is typed as
                // LocationProvider.
                LocationProvider simulatedLocationProvider = (SimulatedLocationProvider) this.payload;
                Ze.d_2.a.a(com.mapbox.common.b_2.o(simulatedLocationProvider.tag, ": Finished simulating locations"));
                break;
            }
            default: {
                String str = (String) this.payload;
                // Any kind above 2 lands here and expects the payload to be the request name as a
                // String.
                Ze.d_2.a.a(com.mapbox.common.b_2.p("handleLocalRequest for ", str, " completable complete"));
            }
        }
    }
}
