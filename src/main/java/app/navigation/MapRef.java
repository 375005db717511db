/*
 * Abstract handle that pairs a map's feature type with a weak reference.
 */
package app.navigation;

import app.resort.model.FeatureType;

import java.lang.ref.WeakReference;

public abstract class MapRef {

    public abstract FeatureType getMapInfo();

    public abstract WeakReference getWeakRef();
}
