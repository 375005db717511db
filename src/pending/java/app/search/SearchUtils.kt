package app.search

import librarymembers.*
import android.view.Gravity
import android.view.View
import app.menu.ColumnAdapters
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.UnifiedSearchResult
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.material.chip.Chip

val helper = StateSupplier()

/**
 * Turns a server answer into search results: the server's resorts as rows,
 * and its country, region and collective filters as place and pass options,
 * leaving out the ones already selected.
 */
fun buildResults(
    query: String,
    filters: ResortFilters,
    response: UnifiedSearchResult,
    localRows: List<ResortRow>,
    favoriteIds: Set<String>,
): ResortResults {
    val resorts = response.resorts
    val rows = resorts?.items.orEmpty()
    val options = response.filters?.items.orEmpty()
    return ResortResults(
        query = query,
        filters = filters,
        serverRows = rows.map {
            ResortRow(
                logoUrl = it.logoUrl,
                subtitle = it.locationName,
                id = it.id,
                name = it.name,
                isClosed = it.closedOn != null,
            )
        },
        localRows = localRows,
        favoriteIds = favoriteIds,
        places = options
            .filter { it.type == "country" || it.type == "region" }
            .map { PlaceFilter(type = it.type, id = it.id, label = it.label) }
            .filterNot { it.id == filters.place?.id },
        passes = options
            .filter { it.type == "collective" }
            .map { PassFilter(id = it.id, label = it.label) }
            .filterNot { pass -> pass.id == filters.pass?.id },
        nextPage = resorts?.nextPage,
        failed = response.partial && rows.isEmpty(),
    )
}

/** Shows a close icon on the chip, tinted like its text. */
fun Chip.configureCloseIcon() {
    val ctx = context
    closeIcon = p9.a_2.t(ctx, R.drawable.cancel)
    closeIconTint = textColors
    isCloseIconVisible = true
    // Clicking the close icon acts like clicking the chip itself.
    setOnCloseIconClickListener { performClick() }
}

/**
 * Shows [leading] and [values] as a popup menu anchored to [anchor], with a
 * checkable top entry for no choice and [header] as a disabled entry above
 * the values. The chosen value is null for the top entry.
 */
fun showPopupMenu(
    anchor: View,
    topLabel: String,
    values: List<Any>,
    selected: Any?,
    label: (Any) -> CharSequence,
    leading: List<Any> = emptyList(),
    header: String? = null,
    onSelected: (Any?) -> Unit,
): ColumnAdapters {
    val popup = ColumnAdapters(anchor.context, anchor, Gravity.NO_GRAVITY)
    val options = leading + values
    popup.menu.apply {
        // The top entry has id 0, which the listener turns into null.
        add(1, 0, 0, topLabel).isChecked = selected == null
        if (header != null) {
            add(2, 0, 1, header).isEnabled = false
        }
        // The value at index i gets id i + 1 and order i + 2, after the top entry and header.
        options.forEachIndexed { index, value ->
            // Leading values go in group 3, the rest in group 4
            add(if (index < leading.size) 3 else 4, index + 1, index + 2, label(value))
                .isChecked = value == selected
        }
        // Each of groups 1, 3 and 4 checks a single entry
        setGroupCheckable(1, true, true)
        setGroupCheckable(3, true, true)
        setGroupCheckable(4, true, true)
        F1_2.K(this)
    }
    // Ids above 0 are offset by one, so id 3 picks options[2].
    popup.listener = { id ->
        onSelected(if (id == 0) null else options[id - 1])
    }
    popup.show()
    return popup
}
