// The resort map and live status types under the names the resort repository gives them.
package mapping

import com.zalmetix.slopes.db.vo.RenriVia

typealias ResortMapping = com.zalmetix.slopes.db.vo.ResolvedMapping
typealias OpenStatus = RenriVia.LiveStatus.FeatureStatus.Open
typealias PartialStatus = RenriVia.LiveStatus.FeatureStatus.Partial
typealias UnknownStatus = RenriVia.LiveStatus.FeatureStatus.Unknown
typealias ZoneType = app.resort.model.ItemRef
