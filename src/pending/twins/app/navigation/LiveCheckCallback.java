/*
 * Callbacks for the repository's live-data flow, chosen by a branch number fixed at construction.
 * Branch 0 takes a live-check result, branch 1 a pair of resort lists, and any other branch an
 * error. Each writes into the owner's flags or subjects and returns Unit.
 */
package app.navigation;

import java.util.List;

import logging.Logger3;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveCheckCallback implements Function1 {
    public final int branch;
    public final ResortRepository owner;

    public LiveCheckCallback(ResortRepository owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    public final Object invoke(Object obj) {
        switch (branch) {
            case 0:
                // The triple holds the statuses, whether to disable future live checks, and
                // whether mismatches were found; the disable flag is stored before the statuses
                // are published.
                Triple triple = (Triple) obj;
                List list = (List) triple.w;
                boolean booleanValue = ((Boolean) triple.x).booleanValue();
                boolean booleanValue2 = ((Boolean) triple.y).booleanValue();
                ResortRepository liveDataSubject = owner;
                liveDataSubject.liveDisabled = booleanValue;
                Logger3.logger.info("Live check complete. " + list.size() + " statuses. Disable future? " + booleanValue + ". Mismatches? " + booleanValue2);
                liveDataSubject.liveDataSubject.onNext(list);
                // A mismatch starts a fresh fetch for every known resort id.
                if (booleanValue2) {
                    List<String> resortIds = liveDataSubject.getKnownResorts();
                    liveDataSubject.fetchResorts(resortIds);
                }
                return Unit.INSTANCE;
            case 1:
                // The first list goes to knownResortsSubject and the second to resortsSubject, and
                // then known-resort info is requested for the first list with a null second
                // argument.
                Pair pair = (Pair) obj;
                List list3 = (List) pair.w;
                List list4 = (List) pair.x;
                ResortRepository liveDataSubject2 = owner;
                liveDataSubject2.knownResortsSubject.onNext(list3);
                liveDataSubject2.resortsSubject.onNext(list4);
                liveDataSubject2.fetchKnownResorts(list3, null);
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) obj;
                Logger3.logger.error(error, "Never happen! Failed to fetch live navigation data");
                // Unlike FetchFailureCallback, no retry starts here; only the pending flag is set.
                owner.fetchPending = true;
                return Unit.INSTANCE;
        }
    }
}
