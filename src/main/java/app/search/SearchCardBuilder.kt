/*
 * Fills one Epoxy card with LibraryRowItem_ rows and is invoked as a function with the card's
 * ModelCollector. Kind 0 treats results as PlaceResult values, trims them through
 * GlobalSearchFragment.limitResults, and tints every row with the card color. Any other kind
 * treats results as SearchRecent values and shows all of them, with icon and tint chosen per
 * recent kind. Every row gets a ClickAction back to the fragment carrying its place or recent.
 */
package app.search

import app.actions.ClickAction
import app.icons.LibraryIcons
import app.library.LabelColor
import app.library.LibraryViews
import app.map.MapIcon
import com.airbnb.epoxy.ModelCollector
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.library.LibraryRowItem_
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.ui.search.SearchRecent

/** Adds the rows of a search card: places for kind 0, recent searches for any other kind. */
class SearchCardBuilder(
    val fragment: GlobalSearchFragment,
    val state: GlobalSearchState,
    val results: List<*>,
    val color: Int,
    val kind: Int
) : (ModelCollector) -> Unit {

  /**
   * Results arrive as List<*>, so the casts to PlaceResult or SearchRecent lists are unchecked,
   * and a list of the wrong type fails only when an element is read.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(card: ModelCollector) {
    when (kind) {
      0 -> {
        for (place in GlobalSearchFragment.limitResults(state, results, false) as List<PlaceResult>) {
          val item = LibraryRowItem_()
          item.id("place-${place.id}")
          val icon = PlaceMapper.toPlaceKind(place.type).icon
          item.fallbackIconRes(icon)
          item.tintColor(color)
          val title = place.title
          item.title(title)
          val subtitle = place.subtitle
          item.description(subtitle)
          val clickListener = ClickAction(26, fragment, place)
          item.clickListener(clickListener)
          card.add(item)
        }
      }
      else -> {
        for (recent in results as List<SearchRecent>) {
          val item = LibraryRowItem_()
          val key = recent.toKey()
          val subtitleText = recent.subtitle
          var subtitle: CharSequence? = subtitleText
          val recentKind = recent.kind
          item.id("recent-$key")
          // Rows in the recents category carry a key so they can be removed.
          val removalKey = if (state.category == SearchSource.RECENTS) "recent:" + recent.toKey() else null
          item.rowId(removalKey)
          val type = recent.type
          val icon = when (recentKind) {
            SearchRecent.Kind.LIBRARY_ITEM -> LibraryIcons.iconFor(type, recent.icon)
            SearchRecent.Kind.PAST_TRIP, SearchRecent.Kind.UPCOMING_TRIP -> R.drawable.ic_search_event
            SearchRecent.Kind.DAY -> R.drawable.ic_search_day
            SearchRecent.Kind.RESORT -> R.drawable.ic_search_resort
            SearchRecent.Kind.COLLECTION -> R.drawable.ic_search_collection
            SearchRecent.Kind.SPOT -> MapIcon.DROPPED_PIN.icon
            SearchRecent.Kind.PLACE -> PlaceMapper.toPlaceKind(type).icon
          }
          item.fallbackIconRes(icon)
          // Trips get the fixed teal tint, while days, resorts, collections, spots and places keep
          // the card color passed in.
          val argb = when (recentKind) {
            // Looks up the stored label color among LabelColor entries, and a value matching no
            // entry falls back to PURPLE.
            SearchRecent.Kind.LIBRARY_ITEM -> (LabelColor.entries.firstOrNull { it.stored == recent.color } ?: LabelColor.PURPLE).argb
            SearchRecent.Kind.PAST_TRIP, SearchRecent.Kind.UPCOMING_TRIP -> LibraryViews.tealArgb
            else -> color
          }
          item.tintColor(argb)
          val title = recent.title
          item.title(title)
          // Library items get a styled subtitle.
          if (subtitle != null) {
            // libraryText is non-null only for LIBRARY_ITEM rows, so every other kind keeps its
            // plain subtitle string, or null when it has none.
            val libraryText = if (recentKind == SearchRecent.Kind.LIBRARY_ITEM) subtitleText else null
            if (libraryText != null) {
              subtitle = LibraryViews.styledSubtitle(fragment.requireContext(), libraryText)
            }
          }
          item.description(subtitle)
          val clickListener = ClickAction(25, fragment, recent)
          item.clickListener(clickListener)
          card.add(item)
        }
      }
    }
  }
}
