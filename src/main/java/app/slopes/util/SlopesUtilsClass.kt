@file:Suppress("unused")

package app.slopes.util

import android.os.Bundle
import android.os.Parcel
import app.db.UserCollection
import app.db.UserMapFeature
import com.android.billingclient.api.ProductDetails
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.SportType
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * SlopesUtils: under this merged name the app's code has both a base class (the map marker styles,
 * e.g. app.map.DefaultStyle, extend it; the marker cache keys on the style's class) and static helpers
 * many parts call, written from their callers: time conversions, subscription offers and their phases,
 * ownership of the user's map features and collections, unique names, and safe-parcel field writing.
 */
abstract class SlopesUtils {
    companion object {
        /** [seconds] (with a fraction) as a duration. */
        @JvmStatic
        fun durationOf(seconds: Double): java.time.Duration = com.zalmetix.slopes.time.durationOfSeconds(seconds)

        /** Seconds since the epoch (with a fraction) as an instant; 1.5 gives second 1 plus 500,000,000 ns. */
        @JvmStatic
        fun secondsToInstant(seconds: Double): Instant =
            seconds.toDuration(DurationUnit.SECONDS).toComponents { s, ns -> Instant.ofEpochSecond(s, ns.toLong()) }

        /** The instant as seconds since the epoch, with its fraction (10 s and 250,000,000 ns give 10.25). */
        @JvmStatic
        fun toEpochSecondsDouble(instant: Instant): Double =
            (instant.epochSecond.toDuration(DurationUnit.SECONDS) + instant.nano.toDuration(DurationUnit.NANOSECONDS))
                .toDouble(DurationUnit.SECONDS)

        /**
         * A root element [name] that [init] fills (kotlin-xml-builder's xml(name) with its default
         * encoding, version and namespace, the [defaults] mask 14): the map item export's GPX and KML
         * documents and their points.
         */
        @JvmStatic
        fun buildWithOptions(defaults: Int, init: (org.redundent.kotlin.xml.Node) -> Any?, name: String): org.redundent.kotlin.xml.Node =
            org.redundent.kotlin.xml.xml(name) { init(this) }

        /** The time zone of a fixed offset. */
        @JvmStatic
        fun toTimeZone(offset: ZoneOffset): TimeZone = TimeZone.getTimeZone(ZoneId.of(offset.id))

        /** [base], or [base] with the first number appended that makes it unlike every name in [taken]. */
        @JvmStatic
        fun uniqueName(base: String, taken: Set<String>): String {
            if (base !in taken) return base
            var i = 1
            while (true) {
                val candidate = "$base${i++}"
                if (candidate !in taken) return candidate
            }
        }

        /** The product's introductory free-trial offer: tagged "intro-free-trial" and holding a free phase. */
        @JvmStatic
        fun findIntroFreeTrialOffer(product: ProductDetails): ProductDetails.SubscriptionOfferDetails? =
            product.subscriptionOfferDetails?.firstOrNull { offer ->
                offer.offerTags.contains("intro-free-trial") && findFreeTrialPhase(offer) != null
            }

        /** The free-trial offer when there is one, else the base offer (the one without an offer id). */
        @JvmStatic
        fun findOfferWithoutDiscount(product: ProductDetails): ProductDetails.SubscriptionOfferDetails? =
            findIntroFreeTrialOffer(product) ?: product.subscriptionOfferDetails?.firstOrNull { it.offerId == null }

        /** The offer's paid phase (the first with a price). */
        @JvmStatic
        fun findPaidPhase(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
            offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L }

        /** The offer's free-trial phase (the first that costs nothing). */
        @JvmStatic
        fun findFreeTrialPhase(offer: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? =
            offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }

        /** The introductory free-trial offer (as [findIntroFreeTrialOffer]). */
        @JvmStatic
        fun trialOffer(product: ProductDetails) = findIntroFreeTrialOffer(product)

        /** The offer a subscription is bought with (as [findOfferWithoutDiscount]). */
        @JvmStatic
        fun subscriptionOffer(product: ProductDetails) = findOfferWithoutDiscount(product)

        /** The offer a subscription is bought with (as [findOfferWithoutDiscount]). */
        @JvmStatic
        fun defaultOffer(product: ProductDetails) = findOfferWithoutDiscount(product)

        /** The offer a subscription is bought with (as [findOfferWithoutDiscount]). */
        @JvmStatic
        fun toOffer(product: ProductDetails) = findOfferWithoutDiscount(product)

        /** The offer a subscription is bought with (as [findOfferWithoutDiscount]). */
        @JvmStatic
        fun findOfferDetails(product: ProductDetails) = findOfferWithoutDiscount(product)

        /** The offer's paid phase (as [findPaidPhase]). */
        @JvmStatic
        fun pricingPhase(offer: ProductDetails.SubscriptionOfferDetails) = findPaidPhase(offer)

        /**
         * Whether [userId] owns a shared item: with no role, an owner of "self" or equal to the user;
         * otherwise the role says so.
         */
        private fun owns(role: String, owner: String, userId: String?): Boolean =
            resolveRole(role, owner, userId) == app.records.MemberRole.OWNER

        /** Whether [userId] owns the map feature. */
        @JvmStatic
        fun isActivityOwner(feature: UserMapFeature, userId: String?): Boolean = owns(feature.role, feature.owner, userId)

        /** Whether [userId] owns the stored map feature (the library store's row). */
        @JvmStatic
        fun isActivityOwner(feature: com.zalmetix.slopes.db.UserMapFeature, userId: String?): Boolean = owns(feature.role, feature.owner, userId)

        /** Whether [userId] owns the stored collection (the library store's row). */
        @JvmStatic
        fun isActivityOwner(collection: com.zalmetix.slopes.db.UserCollection, userId: String?): Boolean = owns(collection.role, collection.owner, userId)

        /** Only the owner uploads a map feature. */
        @JvmStatic
        fun canSyncFeature(feature: UserMapFeature, userId: String?): Boolean = owns(feature.role, feature.owner, userId)

        /** Only the owner uploads a collection. */
        @JvmStatic
        fun canSyncCollection(collection: UserCollection, userId: String?): Boolean =
            owns(collection.role, collection.owner, userId)

        /** Starts a safe-parcel field [id] of variable length; returns where its data starts. */
        @JvmStatic
        fun beginWrite(parcel: Parcel, id: Int): Int {
            parcel.writeInt(-0x10000 or id)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /** Ends the field begun at [start]: writes its length into its header. */
        @JvmStatic
        fun endWrite(parcel: Parcel, start: Int) {
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /** Writes [bundle] as field [id]; a null bundle writes nothing. */
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) return
            val start = beginWrite(parcel, id)
            parcel.writeBundle(bundle)
            endWrite(parcel, start)
        }

        /** Whether [point] lies inside [polygon] (inside its outer ring and outside its holes). */
        @JvmStatic
        fun polygonContains(point: Point, polygon: Polygon): Boolean = TurfJoins.inside(point, polygon)

        /** The string resource that names [sport] (its full title). */
        @JvmStatic
        fun sportNameRes(sport: SportType): Int = when (sport) {
            SportType.SNOW_DOWNHILL -> R.string.sport_type_snow_downhill_title
            SportType.SNOW_BACKCOUNTRY -> R.string.sport_type_snow_backcountry_title
            SportType.SNOW_XC -> R.string.sport_type_snow_xc_title
            SportType.SNOW_CAT -> R.string.sport_type_snow_cat_title
            SportType.SNOW_SHOE -> R.string.sport_type_snow_shoe_title
            SportType.SNOW_DOGSLED -> R.string.sport_type_snow_dogsled_title
            SportType.CYCLE_DOWNHILL -> R.string.sport_type_cycle_downhill_title
            SportType.CYCLE -> R.string.sport_type_cycle_title
            SportType.OTHER, SportType.UNKNOWN -> R.string.sport_type_other
        }
    }
}
