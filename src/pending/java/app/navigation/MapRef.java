package app.navigation;

import app.resort.map.FeatureKind;

import java.lang.ref.WeakReference;

/**
 * Map feature handle kept behind a WeakReference, so holding it does not keep the referent alive.
 */
public abstract class MapRef {

    public abstract FeatureKind getMapInfo();

    public abstract WeakReference getWeakRef();
}
