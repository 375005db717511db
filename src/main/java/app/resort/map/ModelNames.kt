// The resort map model under the names of its app.resort.map copy: the copy in app.resort.model
// is the one the screens and the map use, so these names point at it.
package app.resort.map

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * FeatureInfo and MapFeature name the same class, app.resort.model.MapFeature, so a value typed as
 * one passes as the other with no conversion.
 */
typealias FeatureInfo = app.resort.model.MapFeature
typealias MapFeature = app.resort.model.MapFeature
typealias MappingSource = app.resort.model.MapSource
typealias FeatureKind = app.resort.model.FeatureType
typealias ResolvedMapping = app.resort.model.ResolvedMapping
typealias LiveStatus = app.resort.model.LiveStatus

typealias Base = app.resort.model.Base
typealias Building = app.resort.model.Building
typealias Gate = app.resort.model.Gate
typealias LiftStructure = app.resort.model.LiftStructure
typealias Node = app.resort.model.Node2
typealias Trail = app.resort.model.Trail
/**
 * ResortRouteEvent is another name for Trail, just as ParkInfo is for Walkway, so an is check on
 * either alias tests the underlying class.
 */
typealias ResortRouteEvent = app.resort.model.Trail
typealias Walkway = app.resort.model.Walkway
typealias ParkInfo = app.resort.model.Walkway
typealias RelationFeature = app.resort.model.Relation
typealias RopeFeature = app.resort.model.Rope
typealias StagingAreaFeature = app.resort.model.StagingArea
typealias WayFeature = app.resort.model.Way
typealias ZoneFeature = app.resort.model.Zone

typealias BuildingType = app.resort.model.BuildingType
typealias GateType = app.resort.model.GateType
typealias NodeType = app.resort.model.NodeType
/**
 * ZoneType, ActivityKind and RentalKind point at ItemRef, Amenity and Shop, whose names differ
 * from the aliases.
 */
typealias ZoneType = app.resort.model.ItemRef
typealias LiftFeature = app.resort.model.LiftFeature
typealias ActivityKind = app.resort.model.Amenity
typealias RentalKind = app.resort.model.Shop
/**
 * Position is the location package's LocationCoordinate2D itself, not a class of the resort model.
 */
typealias Position = LocationCoordinate2D

/**
 * SnowFilter, LiftStatus and TrailStatus are one type, so the compiler can't tell a lift's status
 * from a trail's.
 */
typealias SnowFilter = app.resort.model.FeatureStatus
typealias LiftStatus = app.resort.model.FeatureStatus
typealias TrailStatus = app.resort.model.FeatureStatus
typealias Partial = app.resort.model.Partial
typealias PartialCorrected = app.resort.model.PartialCorrected
/**
 * NoStatus, UnknownStatus, DefaultSnowFilter and NoSnowFilter all name FeatureStatusUnknown, so a
 * check against any of them matches the same values.
 */
typealias NoStatus = app.resort.model.FeatureStatusUnknown
typealias UnknownStatus = app.resort.model.FeatureStatusUnknown
typealias DefaultSnowFilter = app.resort.model.FeatureStatusUnknown
typealias NoSnowFilter = app.resort.model.FeatureStatusUnknown
typealias NoCondition = app.resort.model.FeatureStatusGroomed
