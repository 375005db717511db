/*
 * Fills an EpoxyController from a ResortsState, choosing one of two layouts by kind. Kind 1 builds
 * the resort list: a header, an optional home-resort prompt, then one forecast row per sorted
 * resort. Any other value builds search results. Callers pass the controller and the state as the
 * two arguments. Each branch adds models straight to the controller in display order and returns
 * Unit. Taps go to ResortsClickListener and ResortsItemClickListener instances keyed by small
 * integers, each built with the same fragment, so what a tap does is decided in those classes.
 */
package app.resorts

import com.zalmetix.slopes.R
import librarymembers.*
import androidx.datastore.preferences.protobuf.e0_2
import app.core.Strings
import app.epoxy.carousel.NonSnappingCarouselModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import android.view.View
import app.forecast.WeatherSummaries
import app.forecast.WeatherTextFormatter as WeatherFlagFormatter
import app.forecast.WeatherUnitFormatter as SnowFormatter
import app.places.search.Filter
import app.stats2.ImageSource2
import app.stats2.ImageSourceResource as TintedIconSource
import app.stats2.getLocalizedName
import app.ui.decor.CardBindingHolder
import app.snow.forecast.ColumnBuilder
import app.snow.forecast.ForecastLength
import app.snow.forecast.TimelineItemView
import app.snow.forecast.WeatherSection
import com.google.android.gms.internal.measurement.A1_2
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.resorts.HomeResortPromptItem_
import com.zalmetix.slopes.ui.resorts.ResortForecastRowItem_
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragmentDirections
import com.zalmetix.slopes.ui.resorts.search.ResortsSearchFiltersItem_
import com.zalmetix.slopes.vo.ResortsSearchResult
import java.time.Instant
import java.time.LocalDate
import java.util.Locale
import text.FlagType

/**
 * kind is read only in invoke to pick the branch. The fragment supplies strings, resources,
 * settings and the language manager, and is passed to every listener created here.
 */
class ResortsEpoxyLambda(@JvmField val fragment: ResortsFragment, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {

    /**
     * p1 must be an EpoxyController and p2 a ResortsState, otherwise the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                val controller = p1 as EpoxyController
                val state = p2 as ResortsState
                val favorites = state.favorites
                val sortOrder = state.sort
                val weatherInfo = state.weather

                // The header gets a fixed id, so Epoxy matches it as the same model on each
                // rebuild.
                val hb = e0_2.l("resorts-header")
                hb.title(fragment.getString(R.string.resorts_title))
                hb.titleStyle(R.style.HeaderTitleAppearance)
                hb.topSpacing(HeaderItem.SpacingSize.DEFAULT)
                hb.bottomSpacing(HeaderItem.SpacingSize.SMALL)
                // The header's two actions: sort (trailing) and search (secondary).
                hb.trailingIconRes(R.drawable.ic_sort_24px)
                hb.trailingDescription(fragment.getString(R.string.resorts_sort_description))
                hb.trailingClickListener(ResortsClickListener(fragment, 0))
                hb.secondaryIconRes(R.drawable.ic_search_24px)
                hb.secondaryDescription(fragment.getString(R.string.resorts_search_description))
                hb.secondaryClickListener(ResortsClickListener(fragment, 1))
                controller.add(hb)

                // The prompt and its spacer are added together, so the spacer never appears
                // without the prompt. Listener kinds 3 and 4 give the customize and close taps
                // separate handlers.
                if (state.showHomeResortPrompt) {
                    controller.add(HomeResortPromptItem_().apply {
                        id("home-resort-prompt")
                        customizeClickListener(WrappedEpoxyModelClickListener(ResortsItemClickListener(fragment, 3)))
                        closeClickListener(WrappedEpoxyModelClickListener(ResortsItemClickListener(fragment, 4)))
                    })
                    controller.add(SpacerItem_().apply {
                        id("home-resort-prompt-spacer")
                        height(fragment.resources.getDimensionPixelSize(R.dimen.item_spacing))
                    })
                }

                // now is read once and shared by the sort, the snow totals and every chart, so all
                // rows of one build are computed against the same instant.
                val now = Instant.now()
                // One formatter, built from the user's metric setting, serves snow amounts, the
                // open-percentage number and each chart's metric type.
                val formatter = SnowFormatter(fragment.slopesSettings.metricType)
                val resorts = state.sortedResorts(now, ResortsCallbacks(fragment, 1))

                resorts.forEachIndexed { idx, resort ->
                    val weather = weatherInfo[resort.id]
                    val summary = weather?.summary
                    // invoke() on the favorites value can return null, and that is treated as an
                    // empty list.
                    val favoritesList = favorites.invoke() ?: emptyList()
                    // Placeholder rows while snow-sorted favorites still lack weather data
                    val loading = favoritesList.isNotEmpty() &&
                        sortOrder.sortsBySnow &&
                        !state.hasRefreshedWeather &&
                        (favorites.invoke() ?: emptyList()).any { weatherInfo[it.id]?.summary == null }
                    // Flag text is formatted against this resort's summary for today, with the
                    // localized today and tomorrow labels, so it is rebuilt for every row.
                    val s = WeatherFlagFormatter(state.weatherStrings, summary?.today, formatter,
                        fragment.getString(R.string.today), fragment.getString(R.string.tomorrow))

                    controller.add(ResortForecastRowItem_().apply {
                        // Placeholder ids come from the row index and real ids from the resort id.
                        // When data arrives, Epoxy therefore sees the real rows as different
                        // models from the placeholders.
                        id(if (loading) Strings.concatInt(idx, "resort-placeholder-") else "resort-${resort.id}")
                        imageUrl(if (loading) null else resort.logo)
                        // While loading, a row has no image, an empty name and a null subtitle, so
                        // only its layout and chart frame show.
                        name(if (loading) "" else resort.getLocalizedName(fragment.languageManager))
                        // Snow totals show only for the two snow sorts; otherwise base depth is
                        // shown, and a terrain note is added only when the terrain flag's score is
                        // 8 or more.
                        subtitle(if (loading) null else {
                            // Worked case: with RECENT_SNOW and both a snow total and a location
                            // name, the row reads the two joined by resorts_row_snow_and_location.
                            // A null total, or YOUR_ORDER or NAME, falls through to the
                            // open-percentage text, which replaces the location name instead of
                            // joining it. With no total and no percentage, the location name
                            // stays.
                            var subtitle: String? = resort.location_name
                            if (summary != null) {
                                val snow = when (sortOrder) {
                                    SortOrder.RECENT_SNOW -> WeatherSummaries.recentSnowTotal(summary, now)
                                    SortOrder.UPCOMING_SNOW -> WeatherSummaries.upcomingSnowTotal(summary, now)
                                    SortOrder.YOUR_ORDER, SortOrder.NAME -> null
                                }
                                if (snow != null) {
                                    val formatted = formatter.formatWithUnit(snow)
                                    subtitle = if (subtitle != null) {
                                        fragment.getString(R.string.resorts_row_snow_and_location, formatted, subtitle)
                                    } else {
                                        formatted
                                    }
                                } else {
                                    val depth = summary.percentOpen
                                    if (depth != null) {
                                        subtitle = fragment.getString(R.string.resorts_row_percent_open, formatter.integerFormat.format(depth * 100 / 100))
                                        val terrainFlag = summary.flags.firstOrNull { it.type == FlagType.TERRAIN }
                                            ?.takeIf { it.score >= 8 }
                                        if (terrainFlag != null) {
                                            // flagText can return null, in which case the
                                            // open-percentage text is kept without a terrain note.
                                            val description = s.flagText(terrainFlag, WeatherSection.CONDITIONS_SUMMARY, ForecastLength.SHORT)
                                            if (description != null) {
                                                subtitle = fragment.getString(R.string.resorts_row_with_flag, subtitle, description)
                                            }
                                        }
                                    }
                                }
                            }
                            subtitle
                        })
                        // The detail line shows the text of the first THIN flag. It shows nothing
                        // while loading, when the summary is missing, or when flagText returns
                        // null.
                        detail(summary?.flags?.firstOrNull { it.type == FlagType.THIN }
                            ?.takeIf { !loading }?.let { s.flagText(it, WeatherSection.CONDITIONS_SUMMARY, ForecastLength.SHORT) })
                        // Placeholder rows pass null weather, so their charts carry no forecast
                        // data. weatherFailure is always false here, and effectiveDate uses the
                        // device's current local date.
                        chart(ColumnBuilder.buildColumns(
                            weather = if (loading) null else summary,
                            weatherFailure = false,
                            now = now,
                            effectiveDate = LocalDate.now(),
                            item = TimelineItemView(formatter.metricType, Locale.getDefault()),
                        ))
                        // Each row's listener captures its own resort, building directions with
                        // that resort's id and handing them, with the fragment, to A1_2.E.
                        clickListener(View.OnClickListener { A1_2.E(fragment, ResortsFragmentDirections.actionNavToResort(resort.id)) })
                    })
                }

                // The spinner shows only when no rows were produced and data is still pending.
                // Example: no resorts while favorites are still loading adds it. If favorites are
                // Success and popular resorts have finished, nothing is added below the header and
                // prompt.
                if (resorts.isEmpty() && (favorites !is Success || state.popularResorts is Loading)) {
                    controller.add(LoadingItem_().apply { id("resorts-loading") })
                }
                return Unit
            }
            else -> {
                // The search layout puts the active query chips first, then result groups in a
                // fixed order: locations, collectives as filters, resorts, then collectives as
                // entries.
                val controller = p1 as EpoxyController
                val state = p2 as ResortsState
                val locationFilter = state.locationQuery
                val collectiveFilter = state.collectiveQuery
                // filterCount only becomes 1, marking that the chip carousel was added.
                // locationFilterShowing marks that a group header already sits above the resorts.
                // Both only choose header spacing.
                var filterCount = 0
                var locationFilterShowing = false

                // Both chips, when present, go into one horizontal carousel. Listener kinds 5 and
                // 6 give the location and collective chips separate close handlers.
                if (locationFilter != null || collectiveFilter != null) {
                    val filterItems = arrayListOf<EpoxyModel<*>>()
                    locationFilter?.let {
                        filterItems.add(ResortsSearchFiltersItem_().apply {
                            id("query-location")
                            // A location query is a plain string, so it serves as both the
                            // filter's id and its label. The collective uses its separate id and
                            // name.
                            filter(Filter(it, it))
                            closeClickListener(WrappedEpoxyModelClickListener(ResortsItemClickListener(fragment, 5)))
                        })
                    }
                    collectiveFilter?.let {
                        filterItems.add(ResortsSearchFiltersItem_().apply {
                            id("query-collective")
                            filter(Filter(it.id, it.name))
                            closeClickListener(WrappedEpoxyModelClickListener(ResortsItemClickListener(fragment, 6)))
                        })
                    }
                    controller.add(NonSnappingCarouselModel().apply {
                        id("queries-carousel")
                        // Using Epoxy's dp(left, top, right, bottom, itemSpacing), this gives 16dp
                        // at the sides, 8dp on top, none below and 8dp between chips.
                        padding(Carousel.Padding.dp(16, 8, 16, 0, 8))
                        models(filterItems)
                    })
                    filterCount = 1
                }

                // Only Loading and Success add models. Any other state, such as not yet started or
                // failed, leaves at most the chip carousel.
                when (val results = state.results) {
                    is Loading -> {
                        controller.add(e0_2.l("header-loading").apply {
                            title(fragment.getString(R.string.resorts_search_searching))
                        })
                        controller.add(LoadingItem_().apply { id("loading-search") })
                    }
                    is Success -> {
                        val data = results()
                        val resorts = data.resorts
                        val collectives = data.collectives
                        val locations = data.locations

                        if (locations.isNotEmpty()) {
                            controller.add(e0_2.l("header-locations").apply {
                                // The first group header sits closer to the chip carousel
                                // (EXTRA_SMALL) and uses DEFAULT when no chips are shown.
                                topSpacing(if (filterCount != 0) HeaderItem.SpacingSize.EXTRA_SMALL else HeaderItem.SpacingSize.DEFAULT)
                                title(fragment.getString(R.string.resorts_search_locations))
                            })
                            locations.forEach { loc ->
                                controller.add(SquareImageSingleLineItem_().apply {
                                    // The id embeds the location text itself, so two locations
                                    // with the same text would share a model id.
                                    id("location-filter-$loc")
                                    modelId(loc)
                                    imageSource(TintedIconSource(R.drawable.ic_location_filter, fragment.resources.getColor(R.color.resorts_filter_icon_tint, null)))
                                    title(loc)
                                    clickListener(ResortsItemClickListener(fragment, 7) as OnModelClickListener<SquareImageSingleLineItem_, CardBindingHolder>)
                                })
                            }
                            locationFilterShowing = true
                        }

                        if (collectives.isNotEmpty()) {
                            controller.add(e0_2.l("header-collectives").apply {
                                // The collectives header is tightened only when chips are shown
                                // and no locations group precedes it.
                                topSpacing(if (filterCount != 0 && !locationFilterShowing) HeaderItem.SpacingSize.EXTRA_SMALL else HeaderItem.SpacingSize.DEFAULT)
                                title(fragment.getString(R.string.resorts_search_collectives))
                            })
                            collectives.forEach { collective ->
                                controller.add(SquareImageSingleLineItem_().apply {
                                    id("collective-filter-${collective.id}")
                                    modelId(collective.id)
                                    imageSource(TintedIconSource(R.drawable.ic_collective_24px, fragment.resources.getColor(R.color.resorts_filter_icon_tint, null)))
                                    title(collective.name)
                                    clickListener(ResortsItemClickListener(fragment, 0) as OnModelClickListener<SquareImageSingleLineItem_, CardBindingHolder>)
                                })
                            }
                            // The flag is also set after the collectives, so the resorts header
                            // gets DEFAULT spacing whenever any group sits above it.
                            locationFilterShowing = true
                        }

                        controller.add(e0_2.l("header-resorts").apply {
                            // The count picks the plural form and fills the number. For example, 3
                            // results use the form for 3 with "3" inserted. This header is added
                            // even for zero results, with the empty-state text below it.
                            title(fragment.resources.getQuantityString(R.plurals.number_of_resorts_format, resorts.size, resorts.size))
                            topSpacing(if (filterCount != 0 && !locationFilterShowing) HeaderItem.SpacingSize.EXTRA_SMALL else HeaderItem.SpacingSize.DEFAULT)
                        })

                        resorts.forEach { resort ->
                            controller.add(SquareImageTwoLineItem_().apply {
                                id("resort-${resort.id}")
                                modelId(resort.id)
                                imageSource(ImageSource2(resort.logoUrl))
                                title(resort.name)
                                // A resort with a closedOn value has its location replaced by the
                                // closed text, drawn in the red status color instead of secondary
                                // text.
                                subtitle(if (resort.closedOn == null) resort.locationName else fragment.getString(R.string.resorts_search_closed))
                                subtitleColor(if (resort.closedOn == null) R.color.secondary_text else R.color.feature_status_red)
                                rowClickListener(ResortsItemClickListener(fragment, 1) as OnModelClickListener<SquareImageTwoLineItem_, CardBindingHolder>)
                            })
                        }
                        if (resorts.isEmpty()) {
                            controller.add(TextItem_().apply {
                                id("empty-resorts")
                                text(fragment.getString(R.string.resorts_search_no_resorts))
                                textColor(R.color.secondary_text)
                            })
                        }
                        // Collectives show twice: above as filters that set a query (listener 0),
                        // here as entries that open the item (listener 2). Each block's header has
                        // its own id.
                        if (collectives.isNotEmpty()) {
                            // This header has a different id from the filter group's
                            // "header-collectives", since both can appear in the same build.
                            controller.add(e0_2.l("header-collectives-results").apply {
                                title(fragment.resources.getQuantityString(R.plurals.resorts_search_collectives_count, collectives.size, collectives.size))
                            })
                            collectives.forEach { collective ->
                                controller.add(SquareImageSingleLineItem_().apply {
                                    id("collective-${collective.id}")
                                    modelId(collective.id)
                                    imageSource(ImageSource2(collective.logoUrl))
                                    title(collective.name)
                                    clickListener(ResortsItemClickListener(fragment, 2) as OnModelClickListener<SquareImageSingleLineItem_, CardBindingHolder>)
                                })
                            }
                        }
                    }
                    else -> {}
                }
                return Unit
            }
        }
    }
}
