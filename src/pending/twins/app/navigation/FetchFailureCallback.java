/*
 * Error handler passed as a Kotlin function: it logs the throwable, marks the owning repository as
 * having a pending fetch, then starts a retry. The branch number fixed at construction decides
 * whether the retry re-requests known resort info or refreshes live data for the stored resort
 * list.
 */
package app.navigation;

import java.util.List;

import logging.Logger3;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FetchFailureCallback implements Function1 {
    public final int branch;
    public final ResortRepository owner;
    public final List resorts;

    public FetchFailureCallback(ResortRepository owner, List resorts, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.resorts = resorts;
    }

    public final Object invoke(Object obj) {
        int i = this.branch;
        Throwable th = (Throwable) obj;
        switch (i) {
            // Branch 0 retries the known-resort lookup with the same list and a null second
            // argument.
            case 0:
                Logger3.logger.error(th, "Never happen! Failed to get known resorts info");
                ResortRepository liveDataSubject = this.owner;
                liveDataSubject.fetchPending = true;
                liveDataSubject.fetchKnownResorts(this.resorts, null);
                return Unit.INSTANCE;
            // Any branch other than 0 lands here and clears liveDisabled before retrying through
            // refreshLiveData with a copy of the stored list, so later changes to that list don't
            // reach this refresh.
            default:
                Logger3.logger.error(th, "Never happen! Failed to fetch navigation data");
                ResortRepository navsubject = this.owner;
                navsubject.fetchPending = true;
                List resorts2 = CollectionsKt.toList((Iterable) this.resorts);
                navsubject.liveDisabled = false;
                navsubject.refreshLiveData(resorts2);
                return Unit.INSTANCE;
        }
    }
}
