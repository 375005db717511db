package matching

import app.resort.model.FeatureStatus2
import app.resort.model.MapFeature

/** What a search token is matched against (FilterOption.matches): the feature with its live status, if any. */
fun searchSubject(feature: MapFeature, status: FeatureStatus2?): Pair<MapFeature, FeatureStatus2?> = feature to status
