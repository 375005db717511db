/*
 * Defines a closed set of search tokens for a resort map. The fixed tokens cover building
 * services, trail difficulties, park, and open or groomed status, and the wrapped tokens carry a
 * RenriVia relation, base, amenity or shop, or a resort with its ResolvedMapping. Each token gets
 * a localized title and keywords through the PreferredLanguageManager, plus an id and a predicate,
 * isMatch, that tests a feature paired with its optional live status. getSuggest and getCompatible
 * say which tokens are offered on their own and which may be combined, and the companion lists
 * group the fixed tokens for those checks.
 */
package com.zalmetix.slopes.navigation

import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.vo.ResolvedMapping
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.ext.getTitle
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.ui.util.getString
import com.zalmetix.slopes.vo.DifficultyModel

/**
 * Fixed tokens are data objects, so comparisons such as the `in difficultyFilters` check in
 * getSuggest rely on object equality, while wrapped tokens compare by their carried values.
 */
sealed class ResortSearchToken {
    data object BuildingMedical: ResortSearchToken()
    data object BuildingFood: ResortSearchToken()
    data object BuildingBathrooms: ResortSearchToken()

    data object VeryEasy: ResortSearchToken()
    data object Easy: ResortSearchToken()
    data object Intermediate: ResortSearchToken()
    data object Advanced: ResortSearchToken()
    data object Expert: ResortSearchToken()
    data object Park: ResortSearchToken()

    data object Open: ResortSearchToken()
    data object Groomed: ResortSearchToken()

    data class Relation(val relation: RenriVia.Relation): ResortSearchToken()
    data class Base(val base: RenriVia.Base): ResortSearchToken()
    data class Amenity(val amenity: RenriVia.Amenity): ResortSearchToken()
    data class Shop(val shop: RenriVia.Shop): ResortSearchToken()
    data class Resort(
        val resort: com.zalmetix.slopes.db.Resort,
        val mapping: ResolvedMapping,
    ): ResortSearchToken()

    /**
     * Wrapped tokens build the id from their stable id or raw value, so it does not change with
     * language. Fixed tokens reach the else branch and use the localized title, so the id of Easy
     * is "token-" plus whatever the current language's easy string is.
     */
    fun getId(languageManager: PreferredLanguageManager): String = when (this) {
        is Relation -> "token-relation-${relation.id}"
        is Base -> "token-base-${base.id}"
        is Amenity -> "token-amenity-${amenity.rawValue}"
        is Shop -> "token-shop-${shop.rawValue}"
        is Resort -> "token-resort-${resort.id}"
        else -> "token-${getTitle(languageManager)}"
    }

    /**
     * Fixed tokens read string resources and wrapped tokens defer to the getName and getTitle
     * extensions. A null Amenity or Shop title becomes an empty string, which then also appears as
     * the single keyword from getKeywords.
     */
    fun getTitle(languageManager: PreferredLanguageManager): String = when (this) {
        BuildingMedical -> languageManager.getString(R.string.resort_search_token_medical)
        BuildingFood -> languageManager.getString(R.string.resort_search_token_food)
        BuildingBathrooms -> languageManager.getString(R.string.resort_search_token_bathrooms)
        VeryEasy -> languageManager.getString(R.string.resort_search_token_very_easy)
        Easy -> languageManager.getString(R.string.resort_search_token_easy)
        Intermediate -> languageManager.getString(R.string.resort_search_token_intermediate)
        Advanced -> languageManager.getString(R.string.resort_search_token_advanced)
        Expert -> languageManager.getString(R.string.resort_search_token_expert)
        Park -> languageManager.getString(R.string.resort_search_token_park)
        Open -> languageManager.getString(R.string.resort_search_token_open)
        Groomed -> languageManager.getString(R.string.resort_search_token_groomed)
        is Relation -> relation.getName(languageManager)
        is Base -> base.getName(languageManager)
        is Amenity -> amenity.getTitle(languageManager) ?: ""
        is Shop -> shop.getTitle(languageManager) ?: ""
        is Resort -> resort.getName(languageManager)
    }


    /**
     * The title is always the first keyword. Only the three building tokens and the SPORT shop add
     * extra synonyms, so every other token is searchable by its title alone.
     */
    fun getKeywords(languageManager: PreferredLanguageManager): List<String> = when (this) {
        BuildingMedical -> listOf(
            getTitle(languageManager),
            languageManager.getString(R.string.resort_search_token_medical_first_aid),
            languageManager.getString(R.string.resort_search_token_ski_patrol),
            languageManager.getString(R.string.resort_search_token_help)
        )
        BuildingFood -> listOf(
            getTitle(languageManager),
            languageManager.getString(R.string.resort_search_token_food_water),
            languageManager.getString(R.string.resort_search_token_lunch)
        )
        BuildingBathrooms -> listOf(
            getTitle(languageManager),
            languageManager.getString(R.string.resort_search_token_bathrooms_toilets),
            languageManager.getString(R.string.resort_search_token_restrooms)
        )
        is Shop -> when (shop) {
            // Only the SPORT shop picks up the generic shop and store words; other shop values get
            // just their own title.
            RenriVia.Shop.SPORT -> listOf(
                getTitle(languageManager),
                languageManager.getString(R.string.resort_search_token_shop),
                languageManager.getString(R.string.resort_search_token_store),
            )
            else -> listOf(
                getTitle(languageManager),
            )
        }
        else -> listOf(getTitle(languageManager))
    }

    /**
     * The second element of the pair, the live status, is read only by Open and Groomed. Every
     * other branch decides from the feature type and its fields alone, so a null status does not
     * affect them.
     */
    fun isMatch(
        featureToStatus: Pair<RenriVia, RenriVia.LiveStatus.FeatureStatus?>
    ): Boolean = when (this) {
        // Matches a Base, Building or Node whose amenities include CLINIC or PATROL. The list is
        // repeated per branch because each branch reads amenities from a differently smart-cast
        // type, and any other feature kind is false.
        BuildingMedical -> featureToStatus
            .let {
                val type = it.first
                when (type) {
                    is RenriVia.Base -> listOf(
                        RenriVia.Amenity.CLINIC,
                        RenriVia.Amenity.PATROL
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Building -> listOf(
                        RenriVia.Amenity.CLINIC,
                        RenriVia.Amenity.PATROL
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Node -> listOf(
                        RenriVia.Amenity.CLINIC,
                        RenriVia.Amenity.PATROL
                    ).any { type.amenities.contains(it) }
                    else -> false
                }
            }
        // Any one of the five food amenities is enough; for example, a Building listing only BAR
        // matches.
        BuildingFood -> featureToStatus
            .let {
                val type = it.first
                when (type) {
                    is RenriVia.Base -> listOf(
                        RenriVia.Amenity.CAFE,
                        RenriVia.Amenity.BAR,
                        RenriVia.Amenity.RESTAURANT,
                        RenriVia.Amenity.FAST_FOOD,
                        RenriVia.Amenity.FOOD_COURT,
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Building -> listOf(
                        RenriVia.Amenity.CAFE,
                        RenriVia.Amenity.BAR,
                        RenriVia.Amenity.RESTAURANT,
                        RenriVia.Amenity.FAST_FOOD,
                        RenriVia.Amenity.FOOD_COURT,
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Node -> listOf(
                        RenriVia.Amenity.CAFE,
                        RenriVia.Amenity.BAR,
                        RenriVia.Amenity.RESTAURANT,
                        RenriVia.Amenity.FAST_FOOD,
                        RenriVia.Amenity.FOOD_COURT,
                    ).any { type.amenities.contains(it) }
                    else -> false
                }
            }
        // Only TOILETS counts, checked on the same three feature kinds as the other building
        // tokens.
        BuildingBathrooms -> featureToStatus
            .let {
                val type = it.first
                when (type) {
                    is RenriVia.Base -> listOf(
                        RenriVia.Amenity.TOILETS,
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Building -> listOf(
                        RenriVia.Amenity.TOILETS,
                    ).any { type.amenities.contains(it) }
                    is RenriVia.Node -> listOf(
                        RenriVia.Amenity.TOILETS,
                    ).any { type.amenities.contains(it) }
                    else -> false
                }
            }
        // Only trails and lift structures can be open. A null status makes `status?.isOpen() ==
        // true` false, so features without live data never match.
        Open -> featureToStatus
            .let { (location, status) ->
                when {
                    location is RenriVia.Trail -> status?.isOpen() == true
                    location is RenriVia.LiftStructure -> status?.isOpen() == true
                    else -> false
                }
            }
        // Requires the status to equal Groomed exactly. A null or any other status is false, and
        // lift structures never match even though Open accepts them.
        Groomed -> featureToStatus
            .let { (location, status) ->
                when {
                    location is RenriVia.Trail -> status == RenriVia.LiveStatus.FeatureStatus.Groomed
                    else -> false
                }
            }
        // Exact difficulty match; trails with a combined grade are handled only by the
        // Intermediate, Advanced and Expert branches.
        VeryEasy -> featureToStatus.first.let { first -> first is RenriVia.Trail && first.difficulty == DifficultyModel.Difficulty.VERY_EASY }
        Easy -> featureToStatus.first.let { first -> first is RenriVia.Trail && first.difficulty == DifficultyModel.Difficulty.EASY }
        // Accepts both mixed intermediate grades, so INTERMEDIATE_ADVANCED lands here rather than
        // under Advanced.
        Intermediate -> featureToStatus.let {
            when (val value = it.first) {
                is RenriVia.Trail -> when (value.difficulty) {
                    DifficultyModel.Difficulty.INTERMEDIATE -> true
                    DifficultyModel.Difficulty.INTERMEDIATE_EASY -> true
                    DifficultyModel.Difficulty.INTERMEDIATE_ADVANCED -> true
                    else -> false
                }
                else -> false
            }
        }
        // ADVANCED_INTERMEDIATE falls under Advanced, mirroring how INTERMEDIATE_ADVANCED falls
        // under Intermediate.
        Advanced -> featureToStatus.let {
            when (val value = it.first) {
                is RenriVia.Trail -> when (value.difficulty) {
                    DifficultyModel.Difficulty.ADVANCED -> true
                    DifficultyModel.Difficulty.ADVANCED_INTERMEDIATE -> true
                    else -> false
                }
                else -> false
            }
        }
        // EXPERT_HIGH_EXPOSURE is grouped with plain EXPERT.
        Expert -> featureToStatus.let {
            when (val value = it.first) {
                is RenriVia.Trail -> when (value.difficulty) {
                    DifficultyModel.Difficulty.EXPERT -> true
                    DifficultyModel.Difficulty.EXPERT_HIGH_EXPOSURE -> true
                    else -> false
                }
                else -> false
            }
        }
        // Uses the isPark flag, which is separate from difficulty, so one trail can match both
        // Park and a difficulty token.
        Park -> featureToStatus.first.let { first -> first is RenriVia.Trail && first.isPark }
        is Relation -> featureToStatus
            .let {
                // Matches when the feature lists this relation's id. On Trail, LiftStructure,
                // Building and Walkway the list is nullable, and orEmpty treats null as no
                // relations. Gate and Base read the list directly.
                val type = it.first
                when (type) {
                    is RenriVia.Trail -> type.relations.orEmpty().contains(relation.id)
                    is RenriVia.LiftStructure -> type.relations.orEmpty().contains(relation.id)
                    is RenriVia.Gate -> type.relations.contains(relation.id)
                    is RenriVia.Base -> type.relations.contains(relation.id)
                    is RenriVia.Building -> type.relations.orEmpty().contains(relation.id)
                    is RenriVia.Walkway -> type.relations.orEmpty().contains(relation.id)
                    else -> false
                }
            }
        is Base -> featureToStatus
            .let {
                // Only a Building or Node whose baseId equals this base's id matches; a Base
                // feature never matches its own Base token.
                val type = it.first
                when (type) {
                    is RenriVia.Building -> type.baseId == base.id
                    is RenriVia.Node -> type.baseId == base.id
                    else -> false
                }
            }
        is Amenity -> featureToStatus
            .let {
                // Direct membership test for one amenity, on the same three feature kinds the
                // building tokens check.
                val type = it.first
                when (type) {
                    is RenriVia.Base -> type.amenities.contains(amenity)
                    is RenriVia.Building -> type.amenities.contains(amenity)
                    is RenriVia.Node -> type.amenities.contains(amenity)
                    else -> false
                }
            }
        is Shop -> featureToStatus
            .let {
                // Building's shop list is nullable and read through orEmpty; Base and Node lists
                // are read directly.
                val type = it.first
                when (type) {
                    is RenriVia.Base -> type.shops.contains(shop)
                    is RenriVia.Building -> type.shops.orEmpty().contains(shop)
                    is RenriVia.Node -> type.shops.contains(shop)
                    else -> false
                }
            }
        is Resort -> featureToStatus
            .let {
                // Matches by list containment in the resort's resolved mapping, which uses equals
                // on the feature. Base and Node features never match a Resort token.
                val type = it.first
                when (type) {
                    is RenriVia.Trail -> mapping.trails.contains(type)
                    is RenriVia.LiftStructure -> mapping.liftStructures.contains(type)
                    is RenriVia.Gate -> mapping.gates.contains(type)
                    is RenriVia.Building -> mapping.buildings.contains(type)
                    is RenriVia.Walkway -> mapping.walkways.contains(type)
                    else -> false
                }
            }
    }


    /**
     * Status and difficulty tokens (Park included, via difficultyFilters) return false. The
     * building tokens and all wrapped tokens return true.
     */
    fun getSuggest(): Boolean = when (this) {
        Open -> false
        Groomed -> false
        in ResortSearchToken.difficultyFilters -> false
        else -> true
    }

    /**
     * Lists the tokens this one may be combined with. Difficulty tokens pair with Open and Groomed
     * and the reverse, and a Resort pairs with the building filters. Open is not listed as
     * compatible with Groomed, and all other tokens combine with nothing.
     */
    fun getCompatible(): List<ResortSearchToken> =
        when (this) {
            // Buildings
            is BuildingMedical, is BuildingFood, is BuildingBathrooms -> listOf()
            // Difficulties
            VeryEasy, Easy, Intermediate, Advanced, Expert, Park -> listOf(
                Open, Groomed
            )
            Open -> listOf(VeryEasy, Easy, Intermediate, Advanced, Expert, Park)
            Groomed -> listOf(VeryEasy, Easy, Intermediate, Advanced, Expert, Park)
            // Resort features
            is Relation -> listOf()
            is Base -> listOf()
            is Amenity -> listOf()
            is Shop -> listOf()
            is Resort -> buildingFilters
        }

    companion object {
        /**
         * All eleven fixed tokens, in the same order as getTitle handles them.
         */
        val mainCases = listOf(
            BuildingMedical,
            BuildingFood,
            BuildingBathrooms,
            VeryEasy,
            Easy,
            Intermediate,
            Advanced,
            Expert,
            Park,
            Open,
            Groomed,
        )
        /**
         * Returned by getCompatible for a Resort token. The order here is Medical, Bathrooms,
         * Food, which differs from mainCases.
         */
        val buildingFilters = listOf(BuildingMedical, BuildingBathrooms, BuildingFood)
        /**
         * Drives getSuggest, so any token added here stops being suggested.
         */
        val difficultyFilters = listOf(VeryEasy, Easy, Intermediate, Advanced, Expert, Park)
    }
}
