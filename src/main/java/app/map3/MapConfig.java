/*
 * Holds three collaborators for the map and a shared default centre; the constructor only stores
 * the references it is given.
 */
package app.map3;

import app.activity.ActivityFacade;
import com.zalmetix.slopes.data.ResortStore;
import app.activity.UserStore2;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public final class MapConfig {
    public static final LocationCoordinate2D DEFAULT_CENTER = new LocationCoordinate2D(50.1d, -122.9d);
    public final UserStore2 style;
    public final ResortStore layerConfig;
    public final ActivityFacade sourceConfig;

    /**
     * The field names differ from their types: style holds the UserStore2, layerConfig the
     * ResortStore, and sourceConfig the ActivityFacade.
     */
    public MapConfig(UserStore2 userStore2, ResortStore resortRepositoryDefaults, ActivityFacade activityFacade) {
        this.style = userStore2;
        this.layerConfig = resortRepositoryDefaults;
        this.sourceConfig = activityFacade;
    }
}
