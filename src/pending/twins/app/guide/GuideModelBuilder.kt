/*
 * Builds the guide screen's Epoxy models from a GuideState, or forwards a map inset to the
 * fragment's map host, depending on the kind chosen at construction. In the building mode it
 * always adds a header and a scope control first. It then adds either library rows (sync progress,
 * recents, category counts) or one forecast row per arranged resort, plus optional prompt and
 * loading rows. Both arguments are untyped and cast per kind, so the caller must pass the pair
 * that matches kind. Every path returns Unit.
 */
package app.guide

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.cancel.TwoArgFunction
import app.conditions.TrailCondition
import app.forecast.ColumnFactory
import app.forecast.ForecastTab
import app.forecast.LengthStyle
import app.forecast.WeatherSummaries
import app.forecast.WeatherTextFormatter
import app.forecast.WeatherUnitFormatter
import app.icons.ActionHelper
import app.library.LabelColor
import app.library.LibraryItemType
import app.library.LibraryViews
import app.map3.MapInset
import app.resort.ResortSortOrder
import app.stats2.ResortNames
import app.view.ValueHelpers
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.GuideScopeItem_
import com.zalmetix.slopes.ui.library.LibraryProgressItem_
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.library.LibrarySectionHeaderItem_
import com.zalmetix.slopes.ui.resorts.HomeResortPromptItem_
import com.zalmetix.slopes.ui.resorts.ResortForecastRowItem_
import java.time.Instant
import java.time.LocalDate

/**
 * kind is fixed per instance and selects the branch invoke runs: 0 builds models, any other value
 * handles an inset. fragment supplies strings, resources, settings and the targets of every click
 * handler created here.
 */
class GuideModelBuilder(
    val fragment: GuideFragment,
    val kind: Int,
) : TwoArgFunction {

    /**
     * A wrong argument type for the chosen kind fails at the casts below with a
     * ClassCastException, before any model is added.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val handler = first as EpoxyController
                val renderState = second as GuideState
                val state = renderState
                val favoritesAsync = renderState.favorites
                val sort = renderState.sort
                val weatherByResortId = renderState.weather
                val favoriteWeatherLoading = renderState.hasRefreshedWeather
                // The header and scope items are added in both scopes and always come before any
                // scope-specific rows, so they stay at the top of the list.
                run {
                    handler.add(
                        HeaderItem_()
                            .id("guide-header")
                            .title(fragment.getString(R.string.guide))
                            .titleStyle(R.style.Text_Display_Bold_Primary)
                            .apply {
                                topPadding(HeaderItem.SpacingSize.DEFAULT)
                                bottomPadding(HeaderItem.SpacingSize.NONE)
                                // Only the add button depends on scope: library scope gets the
                                // library icon and handler code 1, resort scope gets the resort
                                // icon and code 2.
                                if (state.libraryScope) {
                                    iconButtonIcon(R.drawable.ic_add_24px)
                                    iconButtonContentDescription(fragment.getString(R.string.add_to_library))
                                    secondaryClickListener(GuideClickHandler(fragment, 1))
                                } else {
                                    iconButtonIcon(R.drawable.ic_add_resort_24px)
                                    iconButtonContentDescription(fragment.getString(R.string.add_resort))
                                    secondaryClickListener(GuideClickHandler(fragment, 2))
                                }
                                // The options button, avatar and unread badge are set the same way
                                // in both scopes.
                                secondaryIconButtonIcon(R.drawable.ic_more_horiz_24px)
                                secondaryIconButtonContentDescription(fragment.getString(R.string.options_for_something))
                                tertiaryClickListener(GuideClickHandler(fragment, 3))
                                avatar(state.user)
                                badgeVisible(state.hasUnreadNotifications)
                                avatarDescription(fragment.getString(R.string.account))
                                avatarClickListener(GuideClickHandler(fragment, 4))
                            },
                    )
                    // filled mirrors libraryScope while visibility comes from a separate flag, so
                    // the control can be hidden whichever scope is active.
                    handler.add(
                        GuideScopeItem_()
                            .id("guide-scope")
                            .filled(state.libraryScope)
                            .visible(state.showsLibraryBadge)
                            .scope(GuideFragmentCallback(fragment, 0)),
                    )
                }
                // From here the two scopes produce entirely separate row sets; nothing after this
                // branch is shared except the final return.
                if (state.libraryScope) {
                    val recentsCollapsed = renderState.recentsCollapsed
                    // The progress row is added before recents, so it sits directly under the
                    // scope control while syncing.
                    if (state.isLibrarySyncing) {
                        handler.add(
                            LibraryProgressItem_()
                                .id("library-progress"),
                        )
                    }
                    // The recents header appears only when there is at least one recent item;
                    // expanded is the inverse of recentsCollapsed, and tapping it goes to handler
                    // code 5.
                    if (renderState.recents.isNotEmpty()) {
                        handler.add(
                            LibrarySectionHeaderItem_()
                                .id("library-recents-header")
                                .title(fragment.getString(R.string.recents))
                                .highlighted(true)
                                .expanded(!recentsCollapsed)
                                .clickListener(GuideClickHandler(fragment, 5)),
                        )
                        // When collapsed, the recent rows are left out entirely while the header
                        // remains, so it can still be tapped to expand.
                        if (!recentsCollapsed) {
                            ValueHelpers.addCardGroup(
                                handler,
                                renderState.recents.map { row ->
                                    LibraryRowItem_()
                                        .id(
                                            fragment.cardWrapperGroup.buildId("library-recent", row.id),
                                        )
                                        .rowId(row.id)
                                        .fallbackIconRes(
                                            if (LibraryViews.isPrimary(row)) {
                                                R.drawable.ic_collection_24px
                                            } else {
                                                ActionHelper.iconFor(
                                                    row.type,
                                                    row.icon,
                                                )
                                            },
                                        )
                                        .tintColor(
                                            if (LibraryViews.isPrimary(row)) {
                                                LibraryViews.tealArgb
                                            } else {
                                                LabelColor.findColorByName(row.color).argb
                                            },
                                        )
                                        .title(row.name)
                                        .showBadge(row.hidden)
                                        .clickListener(
                                            ClickDispatcher(
                                                1,
                                                fragment,
                                                row,
                                            ),
                                        )
                                        .longClickListener(
                                            ItemLongClickListener(
                                                0,
                                                fragment,
                                                row,
                                            ),
                                        )
                                },
                            )
                        }
                    }
                    // The library header is added whenever library scope is active, even if there
                    // are no recents and no counts.
                    handler.add(
                        LibrarySectionHeaderItem_()
                            .id("library-header")
                            .title(fragment.getString(R.string.library))
                            .highlighted(true),
                    )
                    // Purple is shared by the three item-type rows, while the collections row uses
                    // teal, matching primary recents.
                    val categoryArgb = LabelColor.PURPLE.argb
                    // The card holds four rows in fixed order, ROUTE, PLACE, AREA, then
                    // collections appended with +. A missing or zero count becomes a null label,
                    // so no number is shown: a count of 0 shows nothing, a count of 3 shows "3".
                    ValueHelpers.addCardGroup(
                        handler,
                        listOf(
                            Triple(LibraryItemType.ROUTE, R.string.routes, renderState.featureCounts[LibraryItemType.ROUTE.raw]),
                            Triple(LibraryItemType.PLACE, R.string.places, renderState.featureCounts[LibraryItemType.PLACE.raw]),
                            Triple(LibraryItemType.AREA, R.string.areas, renderState.featureCounts[LibraryItemType.AREA.raw]),
                        ).map { (type, labelRes, rawCount) ->
                            val count = rawCount?.takeIf { it > 0L }
                            // Type rows go through ClickDispatcher with code 2 and the type
                            // itself, whereas collections uses a GuideClickHandler.
                            LibraryRowItem_()
                                .id("library-category-${type.raw}")
                                .fallbackIconRes(type.icon)
                                .tintColor(categoryArgb)
                                .title(fragment.getString(labelRes))
                                .label(count?.toString())
                                .clickListener(ClickDispatcher(2, fragment, type))
                        } +
                            LibraryRowItem_()
                                .id("library-category-collections")
                                .fallbackIconRes(R.drawable.ic_collection_24px)
                                .tintColor(LibraryViews.tealArgb)
                                .title(fragment.getString(R.string.collections))
                                .label(state.collectionCount.takeIf { it > 0L }?.toString())
                                .clickListener(GuideClickHandler(fragment, 6)),
                        topPadding = fragment.resources.getDimensionPixelSize(R.dimen.gutter_size),
                    )
                } else {
                    // In resort scope a double-gutter spacer replaces the library content under
                    // the scope control.
                    handler.add(
                        SpacerItem_()
                            .id("guide-scope-spacer")
                            .bottomPadding(
                                fragment.resources.getDimensionPixelSize(R.dimen.gutter_size_double),
                            ),
                    )
                    // The prompt and its own spacer are added together, so hiding the prompt also
                    // removes its gap.
                    if (renderState.showHomeResortPrompt) {
                        handler.add(
                            HomeResortPromptItem_()
                                .id("home-resort-prompt")
                                .primaryClickListener(
                                    ResortPromptActions(fragment, 1),
                                )
                                .secondaryClickListener(
                                    ResortPromptActions(fragment, 2),
                                ),
                        )
                        handler.add(
                            SpacerItem_()
                                .id("home-resort-prompt-spacer")
                                .bottomPadding(
                                    fragment.resources.getDimensionPixelSize(R.dimen.gutter_size),
                                ),
                        )
                    }
                    // now is read once and reused by arrangeItems, the snow sums and the chart
                    // columns, so every row is computed against the same instant.
                    val now = Instant.now()
                    // The unit formatter is built once from the metric setting and shared by all
                    // rows.
                    val weatherFormatter = WeatherUnitFormatter(
                        fragment.slopesSettings.getMetricType(),
                    )
                    // The arranged list drives both the rows below and the empty check that
                    // decides whether a loading row is shown.
                    val displayedResorts = renderState.arrangeItems(
                        now,
                        GuideFragmentCallback(fragment, 1),
                    )
                    // The placeholder test reads only the favorites, sort and weather map, never
                    // the current resort. It is therefore true for every row or for none; for
                    // example, one favorite without a summary while sorting by snow makes all rows
                    // placeholders.
                    displayedResorts.forEachIndexed { index, resort ->
                        val weather = weatherByResortId[resort.id]
                        val summary = weather?.summary
                        // While snow-sorted favorites still miss weather, rows are shown as placeholders
                        val placeholderRow =
                            favoritesAsync.value.orEmpty().isNotEmpty() &&
                                sort.sortsBySnow &&
                                !favoriteWeatherLoading &&
                                favoritesAsync.value.orEmpty().any { candidate ->
                                    weatherByResortId[candidate.id]?.summary == null
                                }
                        // Each row gets its own text formatter, because today comes from that
                        // resort's summary.
                        val formatter = WeatherTextFormatter(
                            strings = renderState.weatherStrings,
                            today = summary?.today,
                            weatherFormatter = weatherFormatter,
                            todayString = fragment.getString(R.string.today),
                            tomorrowString = fragment.getString(R.string.tomorrow),
                        )
                        // Placeholder ids use the list index, for example "resort-placeholder-2",
                        // because their content is blank. Real rows use the resort id so Epoxy can
                        // track each resort across reorders.
                        ResortForecastRowItem_()
                            .id(
                                if (placeholderRow) {
                                    "resort-placeholder-$index"
                                } else {
                                    "resort-${resort.id}"
                                },
                            )
                            .logo(if (placeholderRow) null else resort.logo)
                            .name(
                                if (placeholderRow) {
                                    ""
                                } else {
                                    // The display name is resolved through the language manager
                                    // rather than taken raw from the resort.
                                    ResortNames.getLocalizedName(resort, fragment.languageManager)
                                },
                            )
                            .snowSummary(
                                if (placeholderRow) {
                                    // Placeholder rows get no snow line, matching their null logo
                                    // and empty name; the conditions text and chart summary are
                                    // also suppressed for them.
                                    null
                                } else {
                                    // The text starts as the location name, which may be null, and
                                    // is only replaced when a summary exists.
                                    var snowSummary = resort.locationName
                                    if (summary != null) {
                                        // Only the two snow sorts compute a snow amount;
                                        // YOUR_ORDER and NAME give null and fall through to the
                                        // percent-open text. The when is exhaustive, so a new sort
                                        // value must be handled here.
                                        val snow = when (sort) {
                                            ResortSortOrder.RECENT_SNOW -> WeatherSummaries.snowRecentDays(summary, now)
                                            ResortSortOrder.UPCOMING_SNOW -> WeatherSummaries.snowUpcomingDays(summary, now)
                                            ResortSortOrder.YOUR_ORDER,
                                            ResortSortOrder.NAME,
                                            -> null
                                        }
                                        // When a snow amount exists it is prefixed to the location
                                        // through format_two_terms, or shown alone when the
                                        // location is null.
                                        if (snow != null) {
                                            val snowText = weatherFormatter.formatWithUnit(snow)
                                            snowSummary = snowSummary?.let { location ->
                                                fragment.getString(R.string.format_two_terms, snowText, location)
                                            } ?: snowText
                                        } else {
                                            // Without a snow amount, a non-null percentOpen
                                            // replaces the location text entirely. If percentOpen
                                            // is null, the location name is kept unchanged.
                                            summary.percentOpen?.let { percentOpen ->
                                                snowSummary = fragment.getString(
                                                    R.string.format_terrain_open,
                                                    weatherFormatter.numberFormat.format(percentOpen * 100 / 100),
                                                )
                                                // The terrain flag text is appended only when the
                                                // summary has a TERRAIN flag and runsAdded, with
                                                // null read as 0, is at least 8. Otherwise the plain
                                                // terrain-open text stands.
                                                summary.flags
                                                    .firstOrNull { flag -> flag.type == TrailCondition.TERRAIN }
                                                    ?.takeIf { (summary.runsAdded ?: 0) >= 8 }
                                                    ?.let { flag -> formatter.flagText(flag, ForecastTab.CONDITIONS_SUMMARY, LengthStyle.SHORT) }
                                                    ?.let { flagText ->
                                                        snowSummary = fragment.getString(R.string.format_terrain_open_with_flag, snowSummary, flagText)
                                                    }
                                            }
                                        }
                                    }
                                    // This value is whichever text survived the steps above:
                                    // location, snow with or without location, or terrain-open
                                    // with or without flag text.
                                    snowSummary
                                },
                            )
                            .conditionsSummary(
                                summary?.flags
                                    ?.firstOrNull { flag -> flag.type == TrailCondition.THIN }
                                    ?.takeIf { !placeholderRow }
                                    ?.let { flag -> formatter.flagText(flag, ForecastTab.CONDITIONS_SUMMARY, LengthStyle.SHORT) },
                            )
                            .chart(
                                ColumnFactory.buildColumns(
                                    summary = summary.takeIf { !placeholderRow },
                                    extended = weather?.extra != null && !placeholderRow,
                                    now = now,
                                    today = LocalDate.now(),
                                    formatter = weatherFormatter,
                                ),
                            )
                            .clickListener(
                                ClickDispatcher(0, fragment, resort),
                            )
                            .also(handler::add)
                    }
                    // The loading row appears only when no resort row was added and either the
                    // favorites are not yet Success or the popular resorts are still Loading. For
                    // example, empty results with favorites loaded and popular resorts loaded show
                    // nothing.
                    if (displayedResorts.isEmpty() && (favoritesAsync !is Success<*> || renderState.popularResorts is Loading<*>)) {
                        handler.add(
                            LoadingItem_()
                                .id("resorts-loading"),
                        )
                    }
                }
                // The model-building branch returns Unit after adding models to the controller it
                // was given.
                return Unit
            }

            else -> {
                // In this branch the first argument is the inset and the second is the changed
                // flag passed through to setInset.
                val bottomInset = first as MapInset
                val changed = second as Boolean
                val controller = fragment.guideController
                // The inset is forwarded when the guide controller is null or not showing; both
                // cases make the comparison with true fail.
                if (controller?.isShowing != true) {
                    fragment.mapHostEntry?.setInset(bottomInset, changed)
                }
                // This branch also returns Unit, whether or not the inset was forwarded.
                return Unit
            }
        }
    }

}
