package names

import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Relation
import app.resort.model.Trail
import app.resort.model.Walkway
import app.stats2.LocaleHelper
import features.baseName
import features.buildingName as buildingTitle
import features.gateName as gateTitle
import features.getTitle
import features.liftName as liftTitle
import labels.relationTitle

/*
 * A map feature's display name in the user's language (its localized name, else its default name),
 * in the (feature, language) form the resort search ranks results by.
 */

fun trailName(trail: Trail, helper: LocaleHelper): String = trail.getTitle(helper)

fun liftName(lift: LiftStructure, helper: LocaleHelper): String = lift.liftTitle(helper)

fun gateName(gate: Gate, helper: LocaleHelper): String = gate.gateTitle(helper)

fun walkwayName(walkway: Walkway, helper: LocaleHelper): String = walkway.getTitle(helper)

fun buildingName(building: Building, helper: LocaleHelper): String = building.buildingTitle(helper)

/** An amenity area (a base with its amenities) by its name. */
fun amenityName(base: Base, helper: LocaleHelper): String = base.baseName(helper)

/** An area (a named relation of the map) by its name. */
fun areaName(relation: Relation, helper: LocaleHelper): String = relationTitle(relation, helper)
