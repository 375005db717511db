package app.activity;

import com.zalmetix.slopes.db.Trip;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * The trip store as the trip screens read it.
 */
public interface SyncListener2 {
    /** The stored trip with this id, as a list of zero or one row, again after each change. */
    Flow<List<Trip>> observeTrip(String tripId);
}
