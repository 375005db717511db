/*
 * Sorts resort map features for search. Each filter can name itself in the current language, give
 * a token, list extra search terms and test a feature against itself. A caller passes a feature
 * and its optional snow filter to matches, which switches first on the filter kind and then on the
 * feature's concrete type. The companion lists set which fixed filters are offered and in what
 * order. Filters built around a relation, base, amenity, shop or resort feature are not in them
 * and carry their own data.
 */
package app.navigation

import librarymembers.*
import app.records.ResortRegion
import app.resort.map.ActivityKind
import app.resort.map.Base
import app.resort.map.Building
import app.resort.map.FeatureInfo
import app.resort.map.Gate
import app.resort.map.LiftStructure
import app.resort.map.Node
import app.resort.map.NoCondition
import app.resort.map.ParkInfo
import app.resort.map.RentalKind
import app.resort.map.ResortRouteEvent
import app.resort.map.SnowFilter
import app.translation.LanguageManager

sealed class SearchFilter {
    companion object {
        /**
         * Every fixed filter, in display order. SnowConditionFilter and FreshTracksFilter appear
         * only here, not in primaryFilters or secondaryFilters.
         */
        val allFilters: List<SearchFilter> = listOf(
            FirstAidFilter,
            FoodFilter,
            RentalFilter,
            InformationFilter,
            VeryEasyFilter,
            EasyFilter,
            IntermediateFilter,
            AdvancedFilter,
            ExpertFilter,
            OpenRunFilter,
            SnowConditionFilter,
            FreshTracksFilter
        )

        /**
         * Service filters. RentalFilter comes before FoodFilter here, unlike in allFilters.
         */
        val primaryFilters: List<SearchFilter> = listOf(
            FirstAidFilter,
            RentalFilter,
            FoodFilter,
            InformationFilter
        )

        /**
         * Difficulty filters plus OpenRunFilter; in matches, all of these can only match trails.
         */
        val secondaryFilters: List<SearchFilter> = listOf(
            VeryEasyFilter,
            EasyFilter,
            IntermediateFilter,
            AdvancedFilter,
            ExpertFilter,
            OpenRunFilter
        )
    }

    /**
     * Filters that carry data build the token from a raw value or id that does not depend on
     * language; a BaseFilter whose base id is 12 gives "token-base-12". Every other filter falls
     * back to its localized label, so its token changes when the language changes.
     */
    fun tokenFor(languageManager: LanguageManager): String = when(this) {
        is AmenityFilter -> "token-amenity-${this.amenity.rawValue}"
        is ResortFilter -> "token-resort-${this.feature.feature}"
        is ShopFilter -> "token-shop-${shop.rawValue}"
        is RelationFilter -> "token-relation-${this.relation.id}"
        is BaseFilter -> "token-base-${this.base.id}"
        else -> "token-${label(languageManager)}"
    }

    /**
     * The label always comes first, followed by localized synonyms for a few cases. Inside run,
     * this is the string source, so the filter itself must be reached as this@SearchFilter.
     */
    fun searchTerms(languageManager: LanguageManager): List<String> = languageManager.strings.run {
        when (this@SearchFilter) {
            FirstAidFilter -> listOf(
                label(languageManager),
                getString(app.translation.R.string.filter_first_aid_term),
                getString(app.translation.R.string.filter_patrol),
                getString(app.translation.R.string.filter_emergency),
            )
            FoodFilter -> listOf(
                label(languageManager),
                getString(app.translation.R.string.filter_alpine_chalet),
                getString(app.translation.R.string.filter_food_court)
            )
            is AmenityFilter -> when(this@SearchFilter.amenity) {
                // Only the toilets amenity gets synonyms; every other amenity is searched by its
                // label alone.
                ActivityKind.TOILETS -> listOf(
                    label(languageManager),
                    getString(app.translation.R.string.filter_toilets_male),
                    getString(app.translation.R.string.filter_toilets_female),
                    getString(app.translation.R.string.filter_toilets_and_changing)
                )
                else -> listOf(label(languageManager))
            }
            is ShopFilter -> when(this@SearchFilter.shop) {
                // Likewise, only the sport shop kind adds synonyms.
                RentalKind.SPORT -> listOf(
                    label(languageManager),
                    getString(app.translation.R.string.filter_snowsport_apparel),
                    getString(app.translation.R.string.filter_snowsport_stuff)
                )
                else -> listOf(label(languageManager))
            }
            else -> listOf(label(languageManager))
        }
    }

    /**
     * The when has no else branch, so it must name every subclass, and a new filter kind will not
     * compile until it gets a label here. Amenity and shop labels may be null, and then they
     * become an empty string.
     */
    fun label(languageManager: LanguageManager): String = languageManager.strings.run {
        when(this@SearchFilter) {
            is FirstAidFilter -> getString(app.translation.R.string.filter_first_aid)
            is FoodFilter -> getString(app.translation.R.string.filter_food)
            is RentalFilter -> getString(app.translation.R.string.filter_rental)
            is InformationFilter -> getString(app.translation.R.string.filter_information)
            is VeryEasyFilter -> getString(app.translation.R.string.condition_very_easy)
            is EasyFilter -> getString(app.translation.R.string.condition_easy)
            is IntermediateFilter -> getString(app.translation.R.string.condition_medium)
            is AdvancedFilter -> getString(app.translation.R.string.condition_hard)
            is ExpertFilter -> getString(app.translation.R.string.condition_expert)
            is OpenRunFilter -> getString(app.translation.R.string.filter_open_run)
            is SnowConditionFilter -> getString(app.translation.R.string.filter_snow)
            is FreshTracksFilter -> getString(app.translation.R.string.filter_fresh_tracks)

            is RelationFilter -> relation.label(languageManager)
            is BaseFilter -> base.label(languageManager)
            is AmenityFilter -> amenity.label(languageManager) ?: ""
            is ShopFilter -> shop.label(languageManager) ?: ""
            is ResortFilter -> feature.description(languageManager)
        }
    }

    /**
     * The pair holds the feature under test and the snow filter for it. A null feature falls into
     * the else branch of every inner when, so it never matches. Pair.first belongs to another
     * module and cannot be smart cast, so each branch casts it explicitly.
     */
    fun matches(searchState: Pair<FeatureInfo?, SnowFilter?>): Boolean = searchState.run {
        // For RelationFilter, the feature's relation ids are gathered by type, with null lists
        // read as empty, and the filter matches if its relation id is among them. BaseFilter
        // matches only buildings and nodes whose baseId equals the base's id, never a Base itself.
        // AmenityFilter and ShopFilter test whether their one kind is present, and a null Building
        // shop list counts as empty. ResortFilter checks that the feature is in the matching list
        // of renriVia, and ParkInfo is looked up among walkways.
        when(this@SearchFilter) {
            // Bases, buildings and nodes match when any amenity is a clinic or patrol; other
            // feature types never do.
            FirstAidFilter -> when(this.first) {
                is Base -> (this.first as Base).amenities.any {
                    it in listOf(ActivityKind.CLINIC, ActivityKind.PATROL)
                }
                is Building -> (this.first as Building).amenities.any {
                    it in listOf(ActivityKind.CLINIC, ActivityKind.PATROL)
                }
                is Node -> (this.first as Node).amenities.any {
                    it in listOf(ActivityKind.CLINIC, ActivityKind.PATROL)
                }
                else -> false
            }
            // Any one of the five eating and drinking kinds is enough.
            FoodFilter -> when(this.first) {
                is Base -> (this.first as Base).amenities.any {
                    it in listOf(
                        ActivityKind.CAFE, ActivityKind.BAR, ActivityKind.RESTAURANT,
                        ActivityKind.FAST_FOOD, ActivityKind.FOOD_COURT
                    )
                }
                is Building -> (this.first as Building).amenities.any {
                    it in listOf(
                        ActivityKind.CAFE, ActivityKind.BAR, ActivityKind.RESTAURANT,
                        ActivityKind.FAST_FOOD, ActivityKind.FOOD_COURT
                    )
                }
                is Node -> (this.first as Node).amenities.any {
                    it in listOf(
                        ActivityKind.CAFE, ActivityKind.BAR, ActivityKind.RESTAURANT,
                        ActivityKind.FAST_FOOD, ActivityKind.FOOD_COURT
                    )
                }
                else -> false
            }
            // Building.shops may be null and then counts as empty; the Base and Node lists are
            // used as they are.
            RentalFilter -> when(this.first) {
                is Base -> (this.first as Base).shops.any {
                    it in listOf(
                        RentalKind.RENTAL, RentalKind.SPORT
                    )
                }
                is Building -> ((this.first as Building).shops ?: emptyList()).any {
                    it in listOf(
                        RentalKind.RENTAL, RentalKind.SPORT
                    )
                }
                is Node -> (this.first as Node).shops.any {
                    it in listOf(
                        RentalKind.RENTAL, RentalKind.SPORT
                    )
                }
                else -> false
            }
            // Information also covers ticket offices and ski school.
            InformationFilter -> when(this.first) {
                is Base -> (this.first as Base).amenities.any {
                    it in listOf(
                        ActivityKind.INFORMATION, ActivityKind.TICKET_OFFICES, ActivityKind.SKI_SCHOOL
                    )
                }
                is Building -> (this.first as Building).amenities.any {
                    it in listOf(
                        ActivityKind.INFORMATION, ActivityKind.TICKET_OFFICES, ActivityKind.SKI_SCHOOL
                    )
                }
                is Node -> (this.first as Node).amenities.any {
                    it in listOf(
                        ActivityKind.INFORMATION, ActivityKind.TICKET_OFFICES, ActivityKind.SKI_SCHOOL
                    )
                }
                else -> false
            }
            // Only trails and lifts qualify, and only when a snow filter is present and reports a
            // snow condition. A null snow filter gives false.
            SnowConditionFilter -> when(this.first) {
                is ResortRouteEvent -> this.second?.hasSnowCondition() ?: false
                is LiftStructure -> this.second?.hasSnowCondition() ?: false
                else -> false
            }
            // A trail counts as fresh tracks only when its snow filter is exactly NoCondition, so
            // a null snow filter does not match.
            FreshTracksFilter -> when(this.first) {
                is ResortRouteEvent -> this.second == NoCondition
                else -> false
            }
            // Each difficulty filter compares the trail's difficulty, and a mixed grade goes to
            // the band of its first word. INTERMEDIATE_ADVANCED matches IntermediateFilter, while
            // ADVANCED_INTERMEDIATE matches AdvancedFilter, and each matches only one filter.
            VeryEasyFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).difficulty == ResortRegion.SlopeDifficulty.VERY_EASY
                else -> false
            }
            EasyFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).difficulty == ResortRegion.SlopeDifficulty.EASY
                else -> false
            }
            IntermediateFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).difficulty.run {
                    this == ResortRegion.SlopeDifficulty.INTERMEDIATE ||
                    this == ResortRegion.SlopeDifficulty.INTERMEDIATE_EASY ||
                    this == ResortRegion.SlopeDifficulty.INTERMEDIATE_ADVANCED
                }
                else -> false
            }
            AdvancedFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).difficulty.run {
                    this == ResortRegion.SlopeDifficulty.ADVANCED ||
                    this == ResortRegion.SlopeDifficulty.ADVANCED_INTERMEDIATE
                }
                else -> false
            }
            // EXPERT_HIGH_EXPOSURE still counts as expert.
            ExpertFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).difficulty.run {
                    this == ResortRegion.SlopeDifficulty.EXPERT ||
                    this == ResortRegion.SlopeDifficulty.EXPERT_HIGH_EXPOSURE
                }
                else -> false
            }
            // A trail is an open run exactly when isActive returns true.
            OpenRunFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).isActive()
                else -> false
            }
            is RelationFilter -> when(this.first) {
                is ResortRouteEvent -> (this.first as ResortRouteEvent).relations ?: emptyList()
                is LiftStructure -> (this.first as LiftStructure).relations ?: emptyList()
                is Gate -> (this.first as Gate).relations
                is Base -> (this.first as Base).relations
                is Building -> (this.first as Building).relations ?: emptyList()
                is ParkInfo -> (this.first as ParkInfo).relations ?: emptyList()
                else -> emptyList<Long>()
            }.contains(this@SearchFilter.relation.id)
            is BaseFilter -> when(this.first) {
                is Building -> (this.first as Building).baseId == base.id
                is Node -> (this.first as Node).baseId == base.id
                else -> false
            }
            is AmenityFilter -> when(this.first) {
                is Base -> (this.first as Base).amenities.contains(this@SearchFilter.amenity)
                is Building -> (this.first as Building).amenities.contains(this@SearchFilter.amenity)
                is Node -> (this.first as Node).amenities.contains(this@SearchFilter.amenity)
                else -> false
            }
            is ShopFilter -> when(this.first) {
                is Base -> (this.first as Base).shops.contains(this@SearchFilter.shop)
                is Building -> ((this.first as Building).shops ?: emptyList()).contains(this@SearchFilter.shop)
                is Node -> (this.first as Node).shops.contains(this@SearchFilter.shop)
                else -> false
            }
            is ResortFilter -> when(this.first) {
                is ResortRouteEvent -> this@SearchFilter.renriVia.trails.contains(this.first)
                is LiftStructure -> this@SearchFilter.renriVia.liftStructures.contains(this.first)
                is Gate -> this@SearchFilter.renriVia.gates.contains(this.first)
                is Building -> this@SearchFilter.renriVia.buildings.contains(this.first)
                is ParkInfo -> this@SearchFilter.renriVia.walkways.contains(this.first)
                else -> false
            }
        }
    }
}
