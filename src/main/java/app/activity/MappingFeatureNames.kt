/*
 * Gives the resort map model's classes second names; each alias is the same type, so values pass
 * between the two names without conversion.
 */
package app.activity

import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Node2
import app.resort.model.Relation
import app.resort.model.Rope
import app.resort.model.StagingArea
import app.resort.model.Walkway
import app.resort.model.Way
import app.resort.model.Zone

// A parsed mapping's lists hold the map model's features under these names.
typealias LiftStructureFeatureCollection = LiftStructure
typealias WalkwayFeatureCollection = Walkway
typealias StagingAreaFeatureCollection = StagingArea
typealias BuildingFeatureCollection = Building
typealias WayFeatureCollection = Way
typealias GateFeatureCollection = Gate
/**
 * The node alias points at Node2, as named.
 */
typealias NodeFeatureCollection = Node2
/**
 * The one alias here without the FeatureCollection ending.
 */
typealias RelationPoint = Relation
typealias RopeFeatureCollection = Rope
typealias ZoneFeatureCollection = Zone
