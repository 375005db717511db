/*
 * Defines the map filters: a fixed set of options plus token options that wrap a relation, base,
 * amenity, shop or resort. Each option supplies a token string, a localized title, detail labels
 * built on that title, and a predicate over a feature and its optional status. title and matches
 * have no else branch, so adding a subtype fails to compile until both handle it. The companion
 * lists group only the fixed options.
 */
package app.filter

import app.records.ResortRegion
import app.resort.model.Amenity
import app.resort.model.Base
import app.resort.model.Building
import app.resort.model.FeatureStatus2
import app.resort.model.FeatureStatusGroomed
import app.resort.model.Gate
import app.resort.model.LiftStructure
import app.resort.model.MapFeature
import app.resort.model.Node2
import app.resort.model.Shop
import app.resort.model.Trail
import app.resort.model.Walkway
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import com.zalmetix.slopes.R
import labels.amenityTitle
import labels.baseTitle
import labels.relationTitle
import labels.shopTitle

sealed class FilterOption {

    /**
     * Tokens with a backing model use its id or rawValue, so they do not change with language.
     * Every other option falls back to its localized title. For example, a relation with id 42
     * gives "token-relation-42", while Highlights gives "token-" plus whatever filter_highlight
     * resolves to in the current locale.
     */
    fun token(languageManager: LocaleHelper) = when (this) {
        is RelationToken -> "token-relation-${relation.id}"
        is BaseToken -> "token-base-${base.id}"
        is AmenityToken -> "token-amenity-${amenity.rawValue}"
        is ShopToken -> "token-shop-${shop.rawValue}"
        is ResortToken -> "token-resort-${resort.id}"
        else -> "token-${title(languageManager)}"
    }

    /**
     * The first label is always title(). Highlights and Flag add fixed sub-labels, and the amenity
     * and shop tokens add sub-labels only for TOILETS and SPORT, so every other option yields a
     * one-element list.
     */
    fun detailLabels(languageManager: LocaleHelper): List<String> {
        val resourceHelper = languageManager.resourceHelper
        return when (this) {
            Highlights -> listOf(title(languageManager), resourceHelper.getString(R.string.filter_highlight_clinic), resourceHelper.getString(R.string.filter_highlight_rental), resourceHelper.getString(R.string.filter_highlight_lesson))
            Flag -> listOf(title(languageManager), resourceHelper.getString(R.string.filter_flag_cafe), resourceHelper.getString(R.string.filter_flag_bar))
            is AmenityToken -> when (amenity) {
                // Only this amenity expands, adding the three filter_toilet_* strings after the
                // title.
                Amenity.TOILETS -> listOf(
                    title(languageManager),
                    resourceHelper.getString(R.string.filter_toilet_all),
                    resourceHelper.getString(R.string.filter_toilet_mens),
                    resourceHelper.getString(R.string.filter_toilet_womens)
                )
                else -> listOf(title(languageManager))
            }
            is ShopToken -> when (shop) {
                // Only SPORT expands, adding the two filter_shop_rental_* strings; RENTAL and
                // every other shop get just the title.
                Shop.SPORT -> listOf(title(languageManager), resourceHelper.getString(R.string.filter_shop_rental_new), resourceHelper.getString(R.string.filter_shop_rental_used))
                else -> listOf(title(languageManager))
            }
            else -> listOf(title(languageManager))
        }
    }

    /**
     * Fixed options read a string resource, while token options delegate to the labels helpers or
     * the resort name lookup. A null amenity or shop title becomes an empty string, which then
     * also heads detailLabels.
     */
    fun title(languageManager: LocaleHelper): String {
        val resourceHelper = languageManager.resourceHelper
        return when (this) {
            Highlights -> resourceHelper.getString(R.string.filter_highlight)
            Flag -> resourceHelper.getString(R.string.filter_header)
            Guide -> resourceHelper.getString(R.string.filter_guide)
            Logbook -> resourceHelper.getString(R.string.filter_logbook)
            TileSource -> resourceHelper.getString(R.string.filter_source)
            LiftLines -> resourceHelper.getString(R.string.filter_lift_lines)
            ReactState -> resourceHelper.getString(R.string.filter_intermediate)
            LocationManager -> resourceHelper.getString(R.string.filter_advanced)
            AppNavigator -> resourceHelper.getString(R.string.filter_expert)
            ParkOnly -> resourceHelper.getString(R.string.filter_park)
            WeatherForecast -> resourceHelper.getString(R.string.filter_trail_status)
            HighlightsUiState -> resourceHelper.getString(R.string.filter_groomed)
            is RelationToken -> relationTitle(relation, languageManager)
            is BaseToken -> baseTitle(base, languageManager)
            is AmenityToken -> amenityTitle(amenity, languageManager) ?: ""
            is ShopToken -> shopTitle(shop, languageManager) ?: ""
            is ResortToken -> ResortNames.getDisplayName(resort, languageManager)
        }
    }

    // Whether the feature (with its optional status) passes this filter.
    fun matches(pair: Pair<MapFeature, FeatureStatus2?>): Boolean {
        // The status may be null; only the WeatherForecast and HighlightsUiState branches read it.
        val feature = pair.first
        val status = pair.second
        // Among the token branches, relations and bases match by id and resorts match by list
        // membership. A Base never matches a BaseToken, and Base and Node2 never match a
        // ResortToken.
        return when (this) {
            // Amenity and shop options look only at Base, Building and Node2, so a Trail or any
            // other feature type never matches them.
            Highlights -> when (feature) {
                is Base -> feature.amenities.any { it == Amenity.CLINIC || it == Amenity.PATROL }
                is Building -> feature.amenities.any { (it == Amenity.CLINIC) || (it == Amenity.PATROL) }
                is Node2 -> feature.amenities.any { (it == Amenity.CLINIC) || (it == Amenity.PATROL) }
                else -> false
            }
            // Any one of the five food and drink amenities is enough.
            Flag -> when (feature) {
                is Base -> feature.amenities.any { it == Amenity.CAFE || it == Amenity.BAR || it == Amenity.RESTAURANT || it == Amenity.FAST_FOOD || it == Amenity.FOOD_COURT }
                is Building -> feature.amenities.any { (it == Amenity.CAFE) || (it == Amenity.BAR) || (it == Amenity.RESTAURANT) || (it == Amenity.FAST_FOOD) || (it == Amenity.FOOD_COURT) }
                is Node2 -> feature.amenities.any { (it == Amenity.CAFE) || (it == Amenity.BAR) || (it == Amenity.RESTAURANT) || (it == Amenity.FAST_FOOD) || (it == Amenity.FOOD_COURT) }
                else -> false
            }
            // Building's shops goes through ?: emptyList(), so a null list counts as empty instead
            // of failing.
            Guide -> when (feature) {
                is Base -> feature.shops.any { it == Shop.RENTAL || it == Shop.SPORT }
                is Building -> (feature.shops ?: emptyList()).any { it == Shop.RENTAL || it == Shop.SPORT }
                is Node2 -> feature.shops.any { it == Shop.RENTAL || it == Shop.SPORT }
                else -> false
            }
            Logbook -> when (feature) {
                is Base -> feature.amenities.any { it == Amenity.INFORMATION || it == Amenity.TICKET_OFFICES || it == Amenity.SKI_SCHOOL }
                is Building -> feature.amenities.any { it == Amenity.INFORMATION || it == Amenity.TICKET_OFFICES || it == Amenity.SKI_SCHOOL }
                is Node2 -> feature.amenities.any { it == Amenity.INFORMATION || it == Amenity.TICKET_OFFICES || it == Amenity.SKI_SCHOOL }
                else -> false
            }
            // With a null status, status?.isOpen() is null, which is not equal to true. Features
            // without a status therefore never count as open, and only trails and lift structures
            // qualify.
            WeatherForecast -> when {
                feature is Trail && status?.isOpen() == true -> true
                feature is LiftStructure && status?.isOpen() == true -> true
                else -> false
            }
            HighlightsUiState -> when {
                // This compares for equality with FeatureStatusGroomed, so only a trail whose
                // status is exactly that value matches; a null status fails.
                feature is Trail && status == FeatureStatusGroomed -> true
                else -> false
            }
            TileSource -> when {
                // The difficulty options compare exact enum values and their sets do not overlap,
                // so each difficulty falls into at most one option. A difficulty not listed in any
                // of these branches matches none.
                feature is Trail && feature.difficulty == ResortRegion.SlopeDifficulty.VERY_EASY -> true
                else -> false
            }
            LiftLines -> when {
                feature is Trail && feature.difficulty == ResortRegion.SlopeDifficulty.EASY -> true
                else -> false
            }
            ReactState -> when {
                // Three intermediate variants map here, including INTERMEDIATE_ADVANCED, while
                // ADVANCED_INTERMEDIATE belongs to LocationManager below.
                feature is Trail && (feature.difficulty == ResortRegion.SlopeDifficulty.INTERMEDIATE
                        || feature.difficulty == ResortRegion.SlopeDifficulty.INTERMEDIATE_EASY
                        || feature.difficulty == ResortRegion.SlopeDifficulty.INTERMEDIATE_ADVANCED) -> true
                else -> false
            }
            LocationManager -> when {
                feature is Trail && (feature.difficulty == ResortRegion.SlopeDifficulty.ADVANCED
                        || feature.difficulty == ResortRegion.SlopeDifficulty.ADVANCED_INTERMEDIATE) -> true
                else -> false
            }
            AppNavigator -> when {
                feature is Trail && (feature.difficulty == ResortRegion.SlopeDifficulty.EXPERT
                        || feature.difficulty == ResortRegion.SlopeDifficulty.EXPERT_HIGH_EXPOSURE) -> true
                else -> false
            }
            ParkOnly -> when {
                // Park is checked apart from difficulty, so a park trail can also match one of the
                // difficulty options.
                feature is Trail && feature.isPark -> true
                else -> false
            }
            is RelationToken -> when (feature) {
                is Trail -> (feature.relations ?: emptyList()).any { it.id == relation.id }
                is LiftStructure -> (feature.relations ?: emptyList()).any { it.id == relation.id }
                is Gate -> feature.relations.any { it.id == relation.id }
                is Base -> feature.relations.any { it.id == relation.id }
                is Building -> (feature.relations ?: emptyList()).any { it.id == relation.id }
                is Walkway -> (feature.relations ?: emptyList()).any { it.id == relation.id }
                else -> false
            }
            is BaseToken -> when (feature) {
                is Building -> feature.baseId == base.id
                is Node2 -> feature.baseId == base.id
                else -> false
            }
            is AmenityToken -> when (feature) {
                is Base -> feature.amenities.contains(amenity)
                is Building -> feature.amenities.contains(amenity)
                is Node2 -> feature.amenities.contains(amenity)
                else -> false
            }
            is ShopToken -> when (feature) {
                is Base -> feature.shops.contains(shop)
                is Building -> (feature.shops ?: emptyList()).contains(shop)
                is Node2 -> feature.shops.contains(shop)
                else -> false
            }
            is ResortToken -> when (feature) {
                is Trail -> mapping.trails.contains(feature)
                is LiftStructure -> mapping.liftStructures.contains(feature)
                is Gate -> mapping.gates.contains(feature)
                is Building -> mapping.buildings.contains(feature)
                is Walkway -> mapping.walkways.contains(feature)
                else -> false
            }
        }
    }

    companion object {
        /**
         * allOptions holds the twelve fixed options and no token options. groupOne and groupTwo
         * between them leave out WeatherForecast and HighlightsUiState, which appear only here.
         */
        val allOptions = listOf(Highlights, Flag, Guide, Logbook, TileSource, LiftLines, ReactState, LocationManager, AppNavigator, ParkOnly, WeatherForecast, HighlightsUiState)
        /**
         * This list orders Guide before Flag, unlike allOptions.
         */
        val groupOne = listOf(Highlights, Guide, Flag, Logbook)
        val groupTwo = listOf(TileSource, LiftLines, ReactState, LocationManager, AppNavigator, ParkOnly)
    }
}
