package app.activity;

import com.zalmetix.slopes.vo.TripPatchData;
import java.util.List;

/**
 * The trips kept on this device (the trip store): what the sync and the trip screens ask of it.
 */
public interface SyncCallback {
    /** The ids of the stored trips whose changes the server has not taken yet. */
    List<String> getUnsyncedTripIds();

    /** Applies the server's changes to the stored trip [tripId]; fields the patch leaves out stay. */
    void patch(String tripId, TripPatchData patch);

    /** Removes the stored trip [tripId], which the server no longer has. */
    void delete(String tripId);
}
