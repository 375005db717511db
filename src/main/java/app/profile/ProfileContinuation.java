/*
 * Carries the saved locals of RouteProfiles.estimateSpeedLoss across suspension points. This lets
 * the function stop partway through its loop and pick up again with its iterator, index and
 * running distance, altitude and slope intact.
 */
package app.profile;

import app.cancel.TwoArgFunction;
import app.resort.model.Trail;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import coroutines.ContinuationBase;

import java.util.Iterator;
import java.util.List;

public final class ProfileContinuation extends ContinuationBase {
    public LocationCoordinate2D coordinate;
    public double dzdx;
    public double dzdy;
    public int index;
    public Iterator iterator;
    public final RouteProfiles owner;
    public int resumeFlags;
    public Object result;
    public List points = null;
    public TwoArgFunction transform = null;
    public Trail segment = null;
    public int size = 0;
    public double slope = 0.0d;
    public double prevDistance = 0.0d;
    public double prevAltitude = 0.0d;

    public ProfileContinuation(RouteProfiles routeProfiles, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = routeProfiles;
    }

    // Stores the resumed value and re-enters the suspending function with this state.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume. The re-entry below passes null and 0.0 as
        // arguments, so the values the function needs come from the fields held here.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.estimateSpeedLoss(null, null, 0.0, null, this);
    }
}
