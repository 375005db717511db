package app.mapping

import app.mapping2.MapboxFeatureAnnotation
import app.resort.model.ResolvedMapping
import com.zalmetix.slopes.db.Resort

/**
 * What a map feature's sheet shows next to the feature: the resort and mapping it belongs to (either
 * may be unknown) and the amenity nodes that go with it.
 */
abstract class MappingInfo {
    abstract val resort: Resort?
    abstract val mapping: ResolvedMapping?
    abstract val nodes: List<MapboxFeatureAnnotation>
}
