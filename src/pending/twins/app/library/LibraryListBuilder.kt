/*
 * Builds the Epoxy models for a library list screen from a LibraryListState, or forwards a map
 * inset toggle, depending on the kind given at construction. For kind 0, invoke casts its
 * arguments and calls buildModels. That method adds the models in order: a header whose actions
 * depend on selection mode, optional collection notes, and then either an empty placeholder or
 * rows sorted by LibraryListUtils and grouped into date sections. Grouping relies on the rows
 * already being sorted, because a new group starts whenever consecutive rows fall into different
 * sections. Click handling is delegated to LibraryClickHandler and LibraryRowClickListener
 * instances, which are told apart by integer codes.
 */
package app.library

import android.text.SpannableStringBuilder
import android.text.SpannedString
import app.epoxy.addCardGroup
import app.guide.ItemLongClickListener
import app.icons.ActionHelper
import app.map3.DefaultMapController
import app.map3.MapController
import app.map3.MapEdge
import app.sorting.LibraryListUtils
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.EmptyItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.library.LibrarySectionHeaderItem
import com.zalmetix.slopes.ui.library.LibrarySectionHeaderItem_
import com.zalmetix.slopes.ui.logbook.summary.SummaryQuoteItem_
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Implements a two-argument function type so that one class can serve as more than one callback.
 * The caller must pass arguments whose types match the constructor's kind, or the casts in invoke
 * throw ClassCastException.
 */
class LibraryListBuilder(
    private val fragment: LibraryListFragment,
    private val kind: Int
) : (Any?, Any?) -> Any {
    // Kind 0 builds the list models; any other kind forwards map edge changes.
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                // For kind 0, the arguments must be an EpoxyController and a LibraryListState, in
                // that order.
                val controller = first as EpoxyController
                val state = second as LibraryListState
                buildModels(controller, state)
                return Unit
            }
            else -> {
                // For any other kind, the arguments must be a MapEdge and a Boolean.
                val edge = first as MapEdge
                val enabled = second as Boolean
                val overlay = fragment.overlay
                // The inset is only changed when there is no overlay or the overlay is not
                // showing. Nothing happens if the host has no MapController registered.
                if (overlay == null || !overlay.isShowing()) {
                    val mapController = fragment.mapHost.findComponent(MapController::class.java)
                    if (mapController != null) {
                        (mapController as DefaultMapController).setInsetVisible(edge, enabled)
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Rows are only followed by the closing bottom spacer when the list is non-empty; the empty
     * branch ends with the placeholder.
     */
    private fun buildModels(controller: EpoxyController, state: LibraryListState) {
        val sort = state.sort
        val rows = state.rows
        val collection = state.collection
        val selection = state.selection
        val isSelecting = state.isSelecting
        val ascending = state.ascending
        // The header id is constant, so Epoxy treats it as the same model across rebuilds and
        // updates it in place instead of re-inserting it.
        controller.add(HeaderItem_().apply {
            id("library-list-header")
            titleStyle(R.style.TextAppearance_Slopes_TitleLarge)
            topPadding(HeaderItem.SpacingSize.DEFAULT)
            bottomPadding(HeaderItem.SpacingSize.SMALL)

            // In selection mode, the title is a plural string formatted with the selection size.
            // Each header action gets its own LibraryClickHandler code, numbered 1 to 5 here and 6
            // to 7 outside selection mode.
            if (isSelecting) {
                val hasSelection = selection.isNotEmpty()

                title(fragment.resources.getQuantityString(
                    R.plurals.library_select_count, selection.size, selection.size
                ))

                leadingIconRes(R.drawable.ic_close_24)
                leadingDescription(fragment.getString(R.string.action_clear_selection))
                leadingClickListener(LibraryClickHandler(fragment, 1))

                iconButtonIcon(R.drawable.ic_select_24)

                iconButtonContentDescription(fragment.getString(R.string.action_select))

                secondaryClickListener(LibraryClickHandler(fragment, 2))

                // When selectedRow() returns null, isHidden is false, so the header offers the
                // hide icon and text rather than the show ones.
                val selectedRow = state.selectedRow()
                val isHidden = selectedRow?.hidden == true
                secondaryIconButtonIcon(when (isHidden) {
                    true -> R.drawable.ic_visibility_24
                    false -> R.drawable.ic_visibility_off_24
                })
                secondaryIconButtonContentDescription(fragment.getString(when (isHidden) {
                    true -> R.string.action_show
                    else -> R.string.action_hide
                }))

                tertiaryClickListener(LibraryClickHandler(fragment, 3))
                // The tertiary action stays visible even when nothing is selected, but it is
                // disabled.
                tertiaryEnabled(hasSelection)

                // COLLECTIONS gets no trailing action. COLLECTION gets remove-from-collection with
                // code 4, and every other list type gets delete with code 5.
                when (fragment.listType) {
                    SourceKind.COLLECTIONS -> {}
                    SourceKind.COLLECTION -> {
                        trailingIconRes(R.drawable.ic_playlist_remove_24)
                        trailingDescription(fragment.getString(R.string.action_remove_from_collection))
                        trailingClickListener(LibraryClickHandler(fragment, 4))
                    }
                    else -> {
                        trailingIconRes(R.drawable.ic_trash_24)
                        trailingDescription(fragment.getString(R.string.action_delete))
                        trailingClickListener(LibraryClickHandler(fragment, 5))
                    }
                }
                // Like the tertiary action, the trailing action is disabled on an empty selection.
                trailingEnabled(hasSelection)
            } else {
                val listType = fragment.listType
                val title = when (listType) {
                    // A single collection is titled with its own name, which becomes an empty
                    // string when the state has no collection. All other list types use their
                    // title resource.
                    SourceKind.COLLECTION -> collection?.name.orEmpty()
                    else -> fragment.getString(listType.title)
                }
                title(title)
                iconButtonIcon(R.drawable.ic_select_24)
                iconButtonContentDescription(
                    fragment.getString(R.string.action_select)
                )
                secondaryClickListener(LibraryClickHandler(fragment, 6))
                secondaryIconButtonIcon(R.drawable.ic_star_outline_24)
                secondaryIconButtonContentDescription(
                    fragment.getString(R.string.action_favorites_list)
                )
                tertiaryClickListener(LibraryClickHandler(fragment, 7))
            }
        })

        if (collection != null) {
            // Notes appear only on the COLLECTION list type and only when they are not blank. For
            // example, notes of "   " make takeIf return null, so no quote or spacer is added.
            val notes = collection.notes?.takeIf {
                if (fragment.listType != SourceKind.COLLECTION) return@takeIf false
                it.isNotBlank()
            }
            if (notes != null) {
                controller.add(SummaryQuoteItem_().apply {
                    id("library-collection-notes")
                    notes(listOf(notes))
                })
                controller.add(SpacerItem_().apply {
                    id("library-collection-notes-spacer")
                    heightRes(fragment.resources.getDimensionPixelSize(R.dimen.gutter_1x))
                })
            }
        }

        if (rows.isEmpty()) {
            val listType = fragment.listType
            // An empty list shows a spacer and a non-fullscreen EmptyItem, with its icon and texts
            // taken from the list type.
            controller.add(SpacerItem_().apply {
                id("library-list-empty-spacer")
                heightRes(fragment.resources.getDimensionPixelSize(R.dimen.edge_2x))
            })
            controller.add(EmptyItem_().apply {
                id("library-list-empty")
                fullScreen(false)
                iconRes(listType.icon)
                title(fragment.getString(listType.emptyTitle))
                subtitle(fragment.getString(listType.emptyMessage))
            })
        } else {
            // Capturing now and the zone once makes every row compare against the same current
            // day.
            val now = Instant.now()
            val zoneId = ZoneId.systemDefault()
            val sortedRows = LibraryListUtils.sortRows(
                rows,
                sort,
                ascending,
                { it: LibraryListRow -> it.id },
                { it: LibraryListRow -> it.createdAt },
                { it: LibraryListRow -> it.touchedAt })
            val todaySection = Today
            val yesterdaySection = Yesterday
            val lastWeekSection = LastWeek
            val lastMonthSection = LastMonth
            // NAME sorting produces a single group with a null section, so no section header is
            // drawn for it.
            val sections: Iterable<LibraryGroup> = if (sort == SortOrder.NAME) {
                if (sortedRows.isEmpty()) {
                    emptyList()
                } else {
                    listOf(LibraryGroup(null, sortedRows))
                }
            } else {
                // Any other sort walks the sorted rows once and collects consecutive rows that
                // share a section into one group.
                val groups = mutableListOf<LibraryGroup>()
                val currentItems = mutableListOf<LibraryListRow>()
                var currentSection: JoinMode? = null
                for (row in sortedRows) {
                    // CREATED buckets rows by createdAt, and every other non-NAME sort uses
                    // touchedAt, converted to a local date in the system zone.
                    val date = when (sort) {
                        SortOrder.CREATED -> row.createdAt
                        else -> row.touchedAt
                    }.atZone(zoneId).toLocalDate()
                    val today = now.atZone(zoneId).toLocalDate()
                    // The first matching branch wins. A row dated 1 day ago goes to Yesterday, 7
                    // days ago to LastWeek, 8 or 30 days ago to LastMonth, and 45 days ago to a
                    // month key if it is still this year, otherwise to a year value. Dates after
                    // today fall into Today because they are not before it.
                    val section = when {
                        !date.isBefore(today) -> todaySection
                        date == today.minusDays(1) -> yesterdaySection
                        !date.isBefore(today.minusDays(7)) -> lastWeekSection
                        !date.isBefore(today.minusDays(30)) -> lastMonthSection
                        date.year == today.year -> MonthKey(YearMonth.from(date))
                        else -> YearValue(date.year)
                    }
                    // A section that reappears after a different one starts a second group and
                    // gets a second header; only adjacent rows are merged.
                    if (currentItems.isNotEmpty() && section != currentSection) {
                        // The rows are copied because currentItems is cleared and reused for the
                        // next group.
                        groups += LibraryGroup(currentSection, currentItems.toList())
                        currentItems.clear()
                    }
                    currentItems += row
                    currentSection = section
                }
                // The loop only flushes a group when the section changes, so the last group has to
                // be added here.
                if (currentItems.isNotEmpty()) {
                    groups += LibraryGroup(currentSection, currentItems.toList())
                }
                groups.asIterable()
            }
            sections.forEachIndexed { index, group ->
                val section = group.section
                // The null-section group from NAME sorting skips the header and goes straight to
                // its rows.
                if (section != null) {
                    val sectionTitle = when (section) {
                        Today -> fragment.getString(R.string.library_section_today)
                        Yesterday -> fragment.getString(R.string.library_section_yesterday)
                        LastWeek -> fragment.getString(R.string.library_section_last_week)
                        LastMonth -> fragment.getString(R.string.library_section_last_month)
                        is MonthKey -> section.month.format(DateTimeFormatter.ofPattern("LLLL", Locale.getDefault()))
                        else -> (section as YearValue).year.toString()
                    }
                    controller.add(LibrarySectionHeaderItem_().apply {
                        // Header ids use the group index, so they are unique within one build. The
                        // first header gets the NONE style and all later ones DEFAULT.
                        id("library-section-$index")
                        style(when (index) {
                            0 -> LibrarySectionHeaderItem.SectionHeaderStyle.NONE
                            else -> LibrarySectionHeaderItem.SectionHeaderStyle.DEFAULT
                        })
                        title(sectionTitle)
                    })
                }
                // Each group's rows are mapped to LibraryRowItem_ models and added together as one
                // card group through addCardGroup.
                group.items.map { row ->
                    val rowSection = group.section
                    val isCollection = row.isCollection
                    val id = row.id
                    // Collections always use the fixed teal tint. Other rows look up their tint by
                    // the color name stored on the row.
                    val tintColor = when (isCollection) {
                        true -> LibraryViews.tealArgb
                        else -> ColorUtils.findColorByName(row.color).argb
                    }

                    LibraryRowItem_().apply {
                        // The model id comes from swipeToDismissHelper.makeId, so it follows
                        // whatever scheme that helper uses to identify swiped rows.
                        id(
                            fragment.swipeToDismissHelper.makeId(
                                "library-row", id
                            )
                        )
                        rowId(id)
                        fallbackIconRes(when (row.isCollection) {
                            true -> R.drawable.ic_playlist_add_24
                            else -> ActionHelper.iconFor(row.type, row.icon)
                        })
                        tintColor(tintColor)
                        title(row.name)
                        // The description joins the time text and the collection names with " · ",
                        // and is null when neither exists. Time text is only produced when the
                        // row's group has a section and sort.date returns a non-null instant, so
                        // NAME-sorted rows show collection names only.
                        description(run {
                            val date = sort.date(row.createdAt, row.touchedAt)
                            val zonedDateTime = date?.atZone(ZoneId.systemDefault())
                            val timeStr = zonedDateTime?.takeIf { rowSection != null }?.let {
                                when (rowSection) {
                                    // Today and Yesterday show a short localized time, LastWeek
                                    // shows the weekday name plus the time, and older sections
                                    // show a medium localized date.
                                    Today, Yesterday -> it.format(DateTimeFormatter.ofLocalizedTime(
                                        FormatStyle.SHORT
                                    ))
                                    LastWeek -> "${it.format(DateTimeFormatter.ofPattern("EEEE"))} ${
                                        it.format(DateTimeFormatter.ofLocalizedTime(
                                            FormatStyle.SHORT
                                        ))
                                    }"
                                    else -> it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                                }
                            }
                            // An empty list of collection names yields null, so the separator is
                            // omitted. Otherwise the names are joined with ", " into a label with
                            // an icon.
                            val collectionNames =
                                row.collectionNames.takeIf { it.isNotEmpty() }?.let {
                                    val context = fragment.requireContext()
                                    LibraryViews.createLabelWithIcon(context, it.joinToString(", "))
                                }
                            when {
                                timeStr == null && collectionNames == null -> null
                                else -> SpannedString(
                                    SpannableStringBuilder().apply {
                                        timeStr?.also { append(it) }
                                        if (timeStr != null && collectionNames != null) append(" · ")
                                        collectionNames?.also { append(it) }
                                    })
                            }
                        })
                        // The count label is hidden when featureCount is null or zero.
                        label(row.featureCount?.takeIf { it > 0 }?.let { it.toString() })
                        showBadge(row.hidden)
                        // Outside selection mode, checked is null rather than false. Inside it,
                        // checked reflects whether the selection contains the row id.
                        checked(when (isSelecting) {
                            true -> selection.contains(id)
                            else -> null
                        })

                        clickListener(LibraryRowClickListener(1, state, fragment, row))

                        // Long clicks are turned off during selection mode and only get a listener
                        // outside it.
                        longClickListener(if (isSelecting) null else ItemLongClickListener(
                            1, fragment, row
                        ))
                    }
                }.also { item: Iterable<LibraryRowItem_> ->
                    controller.addCardGroup(item)
                }
            }
            // This closing spacer follows the last card group.
            controller.add(SpacerItem_().apply {
                id("library-list-sections-bottom-spacer")
                heightRes(fragment.resources.getDimensionPixelSize(R.dimen.gutter_1x))
            })
        }
    }
}
