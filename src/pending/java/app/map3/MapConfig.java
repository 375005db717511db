package app.map3;

import app.activity.ActivityFacade;
import app.activity.ResortRepositoryDefaults;
import app.activity.UserStore2;

import com.zalmetix.slopes.location.LocationCoordinate2D;

/**
 * Holds three collaborators, each set once in the constructor. DEFAULT_CENTER is a single static
 * coordinate shared by every instance.
 */
public final class MapConfig {
    public static final LocationCoordinate2D DEFAULT_CENTER = new LocationCoordinate2D(50.1d, -122.9d);
    public final UserStore2 style;
    public final ResortRepositoryDefaults layerConfig;
    public final ActivityFacade sourceConfig;

    public MapConfig(UserStore2 userStore2, ResortRepositoryDefaults resortRepositoryDefaults, ActivityFacade activityFacade) {
        this.style = userStore2;
        this.layerConfig = resortRepositoryDefaults;
        this.sourceConfig = activityFacade;
    }
}
