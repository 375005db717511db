/*
 * Builds a new store around query objects each time get is called: kind 0 yields a
 * NotificationStore, 1 an OfflineDatabase, and any other kind a TripRepository. The delegate
 * supplies the queries and must be a ManagerProvider2 whose value matches the kind's query type.
 */
package app.injection;

import app.activity.NotificationStore;
import app.activity.OfflineDatabase;
import app.activity.TripRepository;
import com.zalmetix.slopes.db.NotificationQueries;
import com.zalmetix.slopes.db.OfflineMapQueries;
import com.zalmetix.slopes.db.TripQueries;

/** Wraps the queries supplied by the delegate in the store that {@code kind} selects. */
public final class WrappingProvider implements Fa.c_2 {
    public final Fa.c_2 delegate;
    public final int kind;

    public WrappingProvider(ActivityMapping2 activityMapping2, Fa.c_2 provider, int i) {
        this.kind = i;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // A delegate of another class, or queries of the wrong type, fail here with
                // ClassCastException.
                NotificationQueries notificationQueries = (NotificationQueries) ((ManagerProvider2) this.delegate).get();
                return new NotificationStore(notificationQueries);
            case 1:
                OfflineMapQueries offlineMapQueries = (OfflineMapQueries) ((ManagerProvider2) this.delegate).get();
                return new OfflineDatabase(offlineMapQueries);
            default:
                TripQueries tripQueries = (TripQueries) ((ManagerProvider2) this.delegate).get();
                return new TripRepository(tripQueries);
        }
    }
}
