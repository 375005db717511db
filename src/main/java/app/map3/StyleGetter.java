/*
 * Supplies the presenter's map style on demand: it returns the Mapbox map's style once the
 * presenter reports the map ready, and null before that.
 */
package app.map3;

import app.cancel.ZeroArgFunction;

public final class StyleGetter implements ZeroArgFunction {
    public final int kind;
    public final MapHostPresenter owner;

    public StyleGetter(MapHostPresenter mapHostPresenter, int i) {
        this.kind = i;
        this.owner = mapHostPresenter;
    }

    @Override // app.cancel.ZeroArgFunction
    public final Object invoke() {
        int i = this.kind;
        MapHostPresenter mapHostPresenter = this.owner;
        // All four branches run the same code, so kind does not change the result; callers must
        // handle null while the map is not ready.
        switch (i) {
            case 0:
                return mapHostPresenter.getMapReady() ? mapHostPresenter.getMapboxMap().getStyle() : null;
            case 1:
                return mapHostPresenter.getMapReady() ? mapHostPresenter.getMapboxMap().getStyle() : null;
            case 2:
                return mapHostPresenter.getMapReady() ? mapHostPresenter.getMapboxMap().getStyle() : null;
            default:
                return mapHostPresenter.getMapReady() ? mapHostPresenter.getMapboxMap().getStyle() : null;
        }
    }
}
