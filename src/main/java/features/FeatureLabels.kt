package features

import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.FeatureStatus
import app.resort.model.FeatureStatusClosed
import app.resort.model.FeatureStatusGroomed
import app.resort.model.FeatureStatusHold
import app.resort.model.FeatureStatusOpen
import app.resort.model.FeatureStatusOpenUntil
import app.resort.model.FeatureStatusScheduled
import app.resort.model.FeatureStatusUnknown
import app.resort.model.FeatureStatusWarning
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Node2
import app.resort.model.Partial
import app.resort.model.PartialCorrected
import app.resort.model.Relation
import app.resort.model.ResolvedMapping
import app.resort.model.Shop
import app.resort.model.Trail
import app.resort.model.Walkway
import app.stats2.FeatureNames
import app.stats2.LocaleHelper
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.vo.LocalizedNames

/*
 * Names, relations and status icons of a resort map's features as the feature rows show them.
 * Names are resolved in the user's language (FeatureNames); a relation is shown with its name and
 * reports the relation itself when tapped, the pair SearchRowLocationView takes.
 */

private val noNames = LocalizedNames(emptyMap())

private fun name(names: LocalizedNames?, id: String, helper: LocaleHelper): String =
    FeatureNames.resolveName(names ?: noNames, id, helper)

/** The feature's relations with their names; the mapping's copy of a relation wins when it has one. */
private fun relationsOf(
    relations: List<Relation>?,
    helper: LocaleHelper,
    mapping: ResolvedMapping?,
): List<Pair<Relation, String>> {
    val known = mapping?.relations?.associateBy { it.id }
    return relations.orEmpty().map { relation ->
        val resolved = known?.get(relation.id) ?: relation
        resolved to name(resolved.localizedNames, resolved.id, helper)
    }
}

fun Gate.gateName(helper: LocaleHelper): String = name(localizedNames, id, helper)

fun Gate.gateRelations(helper: LocaleHelper, mapping: ResolvedMapping?): List<Pair<Relation, String>> =
    relationsOf(relations, helper, mapping)

fun Trail.getTitle(helper: LocaleHelper): String = name(localizedNames, id, helper)

fun Trail.getRelations(helper: LocaleHelper, mapping: ResolvedMapping?): List<Pair<Relation, String>> =
    relationsOf(relations, helper, mapping)

fun Walkway.getTitle(helper: LocaleHelper): String = name(localizedNames, id, helper)

fun Walkway.getRelations(helper: LocaleHelper, mapping: ResolvedMapping?): List<Pair<Relation, String>> =
    relationsOf(relations, helper, mapping)

fun LiftStructure.liftName(helper: LocaleHelper): String = name(localizedNames, id, helper)

fun LiftStructure.liftRelations(helper: LocaleHelper, mapping: ResolvedMapping?): List<Pair<Relation, String>> =
    relationsOf(relations, helper, mapping)

fun Node2.nodeName(helper: LocaleHelper): String = name(localizedNames, id, helper)

/** The status's icon, the one the status label shows for it. */
fun FeatureStatus.statusIcon(): Int = when (this) {
    is FeatureStatusOpen, is FeatureStatusOpenUntil, is Partial, is PartialCorrected, FeatureStatusGroomed -> R.drawable.ic_check_emphasized_24dp
    FeatureStatusClosed, is FeatureStatusWarning -> R.drawable.ic_close_emphasized_24dp
    is FeatureStatusScheduled -> R.drawable.ic_schedule_emphasized_24dp
    FeatureStatusHold -> R.drawable.ic_hourglass_emphasized_24dp
    FeatureStatusUnknown -> R.drawable.ic_question_mark_emphasized_24dp
}

/** [statusIcon] under the name the trail rows read it by. */
val FeatureStatus.icon: Int get() = statusIcon()

/** The amenity's map icon; an unknown amenity has none. */
fun Amenity.amenityIcon(): Int? = when (this) {
    Amenity.UNKNOWN -> null
    Amenity.BAR -> R.drawable.ic_amenity_bar
    Amenity.CAFE -> R.drawable.ic_amenity_cafe
    Amenity.CLINIC, Amenity.PATROL -> R.drawable.ic_amenity_medical
    Amenity.TOILETS -> R.drawable.ic_amenity_toilet
    Amenity.RESTAURANT -> R.drawable.ic_amenity_food
    Amenity.FAST_FOOD -> R.drawable.ic_amenity_fast_food
    Amenity.SKI_SCHOOL -> R.drawable.ic_amenity_school
    Amenity.LOST_AND_FOUND -> R.drawable.ic_amenity_lost_found
    Amenity.LOCKERS -> R.drawable.ic_amenity_locker
    Amenity.INFORMATION -> R.drawable.ic_amenity_information
    Amenity.TICKET_OFFICES -> R.drawable.ic_amenity_tickets
    Amenity.FOOD_COURT -> R.drawable.ic_amenity_food_court
}

/** The shop's map icon; an unknown shop has none. */
fun Shop.shopIcon(): Int? = when (this) {
    Shop.UNKNOWN -> null
    Shop.RENTAL -> R.drawable.ic_shop_rental
    Shop.SPORT -> R.drawable.ic_shop_sport
}

fun Base.baseName(helper: LocaleHelper): String = name(localizedNames, id, helper)

fun Building.buildingName(helper: LocaleHelper): String = name(localizedNames, id, helper)
