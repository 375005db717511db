/*
 * Works as a function on search values: mode 0 turns a library kind into its title, and any other
 * mode draws a GlobalSearchState onto the fragment's views. When drawing, it builds logbook and
 * resort chip specs from the state, packs them into a ChipRow, and rebuilds the chip group only
 * when that row differs from the one kept in fragment.renderedChipRow. It then syncs an open pass
 * popup with the pass loading state and updates the toolbar, search field, list dimming and
 * overlay. The fragment fields renderedChipRow, chipPopup and listener carry state from one call
 * to the next.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import app.activity.ChipClickAction
import app.activity.SeasonFormats
import app.menu.ColumnAdapters
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.Ref

class SearchViewBinder(
  private val fragment: GlobalSearchFragment,
  private val mode: Int
) : (Any?) -> Any? {
  /**
   * Mode 0 returns the title string; otherwise the result is Unit when a binding exists and null
   * when it does not.
   */
  override fun invoke(value: Any?): Any? {
    // Mode 0 resolves the title of a library kind; any other mode renders the search state.
    if (mode == 0) {
      val kind = value as SearchScope
      return fragment.getString(GlobalSearchFragment.placeTypeTitleRes(kind))
    }

    val state = value as GlobalSearchState
    val resortFilters = state.resortFilters
    val logbookFilters = state.logbookFilters
    val libraryKind = state.libraryKind
    val category = state.category
    val binding = fragment.binding

    // Rebuild the chip group only when the planned row changes.
    val root = binding?.chipGroup
    // With no binding or chip group, the whole chip section is skipped and renderedChipRow is left
    // as it was, so the next render compares against the last row actually drawn.
    if (root != null) {
      // Chips follow state.logbookFilterOrder, and mapNotNull drops any filter whose branch yields
      // null.
      val logbook =
          if (category == SearchSource.LOGBOOK) {
            val labels = fragment.filterLabels
            val options = state.logbookOptions
            val context = labels.context
            state.logbookFilterOrder.mapNotNull { type ->
              when (type) {
                SearchFilterType.FAVORITE ->
                    FilterChipSpec(type, context.getString(R.string.filterItemFavorites),
                        isActive = logbookFilters.favorite, hasMenu = false)
                // Only selected friends that still appear in the options give a name, so a
                // selected id missing from the options adds no label.
                SearchFilterType.FRIENDS ->
                    labels.buildListChip(type,
                        options.friends.filter { it.id in logbookFilters.friendIds }
                            .map { it.name }, R.string.filterFriendsTitle)
                // With zero or one sport option no chip is built; for example, a single sport
                // gives null and the chip is dropped.
                SearchFilterType.SPORT ->
                    if (options.sports.size > 1) labels.buildChip(type,
                        logbookFilters.sport?.let { labels.getSportLabel(it) },
                        R.string.filterSportLabel) else null
                SearchFilterType.SOURCE ->
                    if (options.sources.size > 1) labels.buildChip(type,
                        logbookFilters.source?.let { labels.getSourceLabel(it) },
                        R.string.filterSourceLabel) else null
                SearchFilterType.RESORT ->
                    labels.buildChip(type, logbookFilters.resort?.title, R.string.filterResortLabel)
                // The label prefers the state and falls back to the country when the state is
                // null.
                SearchFilterType.LOCATION ->
                    labels.buildChip(type,
                        logbookFilters.location?.let { it.state ?: it.country },
                        R.string.filterLocationLabel)
                SearchFilterType.SEASON ->
                    labels.buildChip(type,
                        logbookFilters.season?.let {
                          // The season label is a date range formatted for the season's
                          // hemisphere.
                          SeasonFormats.formatDateRange(it.hemisphere, it.start, it.end)
                        }, R.string.searchFilterSeasonTitle)
                SearchFilterType.CONDITIONS ->
                    labels.buildListChip(type,
                        logbookFilters.conditions.map { surface ->
                          context.getString(d_2.t(surface))
                        }, R.string.filterSnowSurfacePlural)
              }
            }
          } else {
            emptyList()
          }

      val resorts =
          if (category == SearchSource.RESORTS) {
            val labels = fragment.resortChipLabels
            val context = labels.context
            val pass = resortFilters.pass
            state.resortFilterOrder.mapNotNull { type ->
              when (type) {
                // The pass chip is always present and always has a menu; it shows the pass name
                // and is active only when a pass is selected, else it shows the generic pass
                // title.
                SearchResultKind.PASS ->
                    ResortChipSpec(
                        type,
                        if (pass != null) pass.name else context.getString(R.string.OEMPassTitle),
                        isActive = pass != null, hasMenu = true)
                // A place chip exists only while a place filter is set, and then it is always
                // active.
                SearchResultKind.PLACE ->
                    resortFilters.place?.let {
                      ResortChipSpec(type, it.label, isActive = true, hasMenu = true)
                    }
                SearchResultKind.FAVORITE ->
                    ResortChipSpec(type, context.getString(R.string.filterItemFavorites),
                        isActive = resortFilters.favorite, hasMenu = false)
              }
            }
          } else {
            emptyList()
          }

      // Data-class equality compares the category, both spec lists and the library kind; an equal
      // row keeps the existing chip views and their listeners.
      val row = ChipRow(category, logbook, resorts, libraryKind)
      if (row != fragment.renderedChipRow) {
        fragment.renderedChipRow = row
        root.removeAllViews()

        // A single category gives no source chips; ALL lists ALL plus every category present in
        // the state, in SearchSource.sources order; any other category gives exactly [ALL,
        // category], e.g. RESORTS yields ALL then RESORTS.
        val desiredChipOrder =
            if (state.hasSingleCategory()) {
              emptyList()
            } else if (category == SearchSource.ALL) {
              SearchSource.sources.filter {
                it == SearchSource.ALL || it in state.categories
              }
            } else {
              listOf(SearchSource.ALL, category)
            }
        for (chipCategory in desiredChipOrder) {
          val label = fragment.getString(GlobalSearchFragment.filterTitleRes(chipCategory))
          // Each source chip is selected when it matches the current category and never has a
          // menu.
          root.addView(
              fragment.createFilterChip(
                  label, category == chipCategory, false,
                  SourceChipListener(fragment, category == chipCategory, chipCategory)))
        }

        val librarySelected = category == SearchSource.LIBRARY
        // Filter chips and the library chip appear only when some exist or the library is
        // selected, so other categories show source chips alone.
        if (logbook.isNotEmpty() || resorts.isNotEmpty() || librarySelected) {
          // Only add a divider if source chips were added above.
          if (desiredChipOrder.isNotEmpty()) {
            val divider = View(root.context)
            // Width is the display density truncated to whole pixels, at least one: density 2.75
            // gives 2 px and 0.75 gives 1 px; height is twice the filter height.
            val width = divider.resources.displayMetrics.density.toInt().coerceAtLeast(1)
            val height = divider.resources.getDimensionPixelSize(R.dimen.filter_height) * 2
            divider.layoutParams = ViewGroup.MarginLayoutParams(width, height)
            divider.setBackgroundColor(
                C1_2.x0(divider.context, d_2.J(divider, R.attr.colorOutlineVariant)))
            root.addView(divider)
          }

          logbook.forEach { filter ->
            val chipRef = Ref.ObjectRef<Chip>()
            val chip =
                fragment.createFilterChip(
                    filter.title, filter.isActive, filter.hasMenu,
                    ChipClickAction(15, fragment, filter, chipRef))
            chipRef.element = chip
            root.addView(chip)
          }

          if (librarySelected) {
            val chipRef = Ref.ObjectRef<Chip>()
            // With no kind chosen the chip reads the generic library title and is inactive; it
            // always has a menu.
            val title =
                if (row.libraryKind == null) fragment.getString(R.string.searchSourceLibrary)
                else fragment.getString(GlobalSearchFragment.placeTypeTitleRes(row.libraryKind))
            val target =
                fragment.createFilterChip(title, row.libraryKind != null, true,
                    ChipClickAction(16, fragment, chipRef, row.libraryKind))
            chipRef.element = target
            root.addView(target)
          }

          resorts.forEach { filter ->
            val chipRef = Ref.ObjectRef<Chip>()
            val chip =
                fragment.createFilterChip(
                    filter.title, filter.isActive, filter.hasMenu,
                    ChipClickAction(17, fragment, filter, chipRef))
            chipRef.element = chip
            root.addView(chip)
          }
        }
      }
    }

    // Pass popup: when the pass loading state changes while it is open, close it and reopen it
    // on the same chip if that chip is still attached.
    val popup = fragment.chipPopup
    if (popup != null) {
      val anchoredChip = popup.chip
      // Only a change in passLoadsFinished, compared with the value saved in the popup, triggers
      // this; chipPopup is cleared first so the reopen can store a fresh popup.
      if (state.passLoadsFinished != popup.loadsFinished) {
        fragment.chipPopup = null
        val dialog = (popup.adapters as ColumnAdapters).dialogController
        if (dialog.isShowing()) {
          dialog.popup.dismiss()
        }
        // A chip removed by a rebuild above is no longer attached to the window, so no popup
        // reopens in that case.
        if (anchoredChip.isAttachedToWindow) {
          fragment.showChipFilterPopup(SearchResultKind.PASS, anchoredChip, state, forceRebuild = false)
        }
      }
    }

    // Controls that follow the data/state.
    return fragment.binding?.let { boundView ->
      val recyclerView: EpoxyRecyclerView = boundView.recyclerView

      val isRecents = category == SearchSource.RECENTS
      // Menu item 1 shows only for recents, and the search field is disabled there.
      boundView.toolbar.menu.findItem(1)?.isVisible = isRecents
      boundView.searchLayout.isEnabled = !isRecents
      // While the state is slow to settle, the list dims to 30% opacity and the overlay frame is
      // shown.
      recyclerView.alpha = if (state.isSlowToSettle) 0.3f else 1.0f
      boundView.frameLayout.visibility =
          if (state.isSlowToSettle) View.VISIBLE else View.GONE

      // When the filters change, return to the top of the results and clear the search focus.
      val filters = Triple(logbookFilters, resortFilters, libraryKind)
      val previous = fragment.listener
      // The first render, with no stored triple, does not scroll; after that, any component change
      // in the triple does.
      if (previous != null && previous != filters) {
        recyclerView.n0(0)
        fragment.clearSearchFocus()
      }
      // The triple is stored on every render that has a binding, so the next call compares against
      // it.
      fragment.listener = filters
      Unit
    }
  }
}
