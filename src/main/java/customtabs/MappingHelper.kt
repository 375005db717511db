package customtabs

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import app.map.MapIcon
import app.map.util.bitmap
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.Trail
import app.resort.model.Walkway
import app.stats2.LocaleHelper
import com.zalmetix.slopes.analytics.ServerEvent

/**
 * The analytics event base: every event has a Firebase name and parameter bundle, and may give a
 * [ServerEvent] for the app's own backend. The companion holds the static helpers other callers
 * reach as `MappingHelper.x(...)` (map labels, sort keys): add those members there.
 */
abstract class MappingHelper {

    abstract val eventName: String

    abstract fun toBundle(): Bundle

    /** The event sent to the backend; null (the default) keeps the event to Firebase only. */
    open fun toServerEvent(): ServerEvent? = null

    companion object {
        /*
         * Sort keys of the resort search's result lists (app.profile.SortComparator): each map
         * feature sorts by its display name in the user's language.
         */
        @JvmStatic fun sortKeyForBase(base: Base, helper: LocaleHelper): String = names.amenityName(base, helper)
        @JvmStatic fun sortKeyForBuilding(building: Building, helper: LocaleHelper): String = names.buildingName(building, helper)
        @JvmStatic fun sortKeyForTrail(trail: Trail, helper: LocaleHelper): String = names.trailName(trail, helper)
        /** The name a trail's difficulty sign shows, in the user's language. */
        @JvmStatic fun difficultyLabel(trail: Trail, helper: LocaleHelper): String = names.trailName(trail, helper)
        @JvmStatic fun sortKeyForLift(lift: LiftStructure, helper: LocaleHelper): String = names.liftName(lift, helper)
        @JvmStatic fun sortKeyForGate(gate: Gate, helper: LocaleHelper): String = names.gateName(gate, helper)
        @JvmStatic fun sortKeyForWalkway(walkway: Walkway, helper: LocaleHelper): String = names.walkwayName(walkway, helper)

        /** The pin the spot sheet's radar compass draws for a spot of this kind: the kind's icon. */
        @JvmStatic fun spotPinBitmap(kind: MapIcon, context: Context): Bitmap = kind.bitmap(context)
    }
}
