/*
 * A callback bound to a presenter and a coordinate. Kind 0 asks the presenter's camera listener to
 * show a spot at that coordinate with the dropped-pin icon. Any other kind passes the coordinate
 * to the presenter's redDot function. Both branches return Unit.
 */
package app.map3;

import app.cancel.ZeroArgFunction;
import app.hillshade.MapStateListener;
import app.map.MapIcon;
import app.map.MapSpot;

import com.zalmetix.slopes.location.LocationCoordinate2D;

import kotlin.Unit;

public final class DroppedPinAction implements ZeroArgFunction {
    public final int kind;
    public final MapHostPresenter owner;
    public final LocationCoordinate2D coordinate;

    public DroppedPinAction(MapHostPresenter mapHostPresenter, LocationCoordinate2D locationCoordinate2D, int i) {
        this.kind = i;
        this.owner = mapHostPresenter;
        this.coordinate = locationCoordinate2D;
    }

    @Override // app.cancel.ZeroArgFunction
    public final Object invoke() {
        int i = this.kind;
        MapHostPresenter mapHostPresenter = this.owner;
        LocationCoordinate2D locationCoordinate2D = this.coordinate;
        switch (i) {
            case 0:
                MapStateListener mapStateListener = mapHostPresenter.cameraListener;
                // When no camera listener is set, kind 0 does nothing and still returns Unit.
                if (mapStateListener != null) {
                    // The spot is built with null as its first and last arguments; only the
                    // coordinate and the icon are filled in.
                    mapStateListener.showSpot(new MapSpot(null, locationCoordinate2D, MapIcon.DROPPED_PIN, null));
                }
                return Unit.INSTANCE;
            default:
                mapHostPresenter.redDot.invoke(locationCoordinate2D);
                return Unit.INSTANCE;
        }
    }
}
