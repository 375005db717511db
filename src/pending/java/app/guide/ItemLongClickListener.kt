/*
 * Handles long presses in one of three modes chosen by kind: recent rows in the guide, library
 * rows in a library list, and a fallback for recycler holders. The first two build an action list
 * and show a grouped popup menu whose choices go to a LambdaHandler. Both of those return true to
 * consume the press. The fallback finds the item's adapter and sub adapter through view tags and
 * returns false unless it throws.
 */
package app.guide

import android.view.View
import app.adapterhooks.ItemClickHandler
import app.adapteritems.AdapterItem
import app.adapterparts.SubAdapter
import app.adapters.CompositeAdapter
import app.adapters.LongClickHook
import app.db.RecentRow
import app.library.LibraryItemType
import app.library.LibraryListRow
import app.library.LibraryViews
import app.tracks.RecyclerHolder
import app.util3.AppHelpers
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.mikepenz.fastadapter.R

/**
 * Target and data are cast according to kind, so they must match it; a mismatched pair throws
 * ClassCastException on the first long press.
 */
class ItemLongClickListener constructor(private val kind: Int, private val target: Any, private val data: Any) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = when (kind) {
        ID_RECENT -> {
            val fragment = target as GuideFragment
            val row = data as RecentRow
            val itemType = LibraryItemType.findByRaw(row.type)
            // Directions are offered only for places that have coordinates.
            val isPlace = (itemType == LibraryItemType.PLACE)
            AppHelpers.showGroupPopupMenu(
                view,
                AppHelpers.buildActionList(
                    isPrimary = LibraryViews.isPrimary(row),
                    hasDirections = isPlace && LibraryViews.coordinatesOf(row).isNotEmpty(),
                    includeHide = false
                ),
                row.hidden,
                true,
                LambdaHandler(kind, fragment, row, view)
            )
            true
        }

        ID_LIBRARY -> {
            val fragment = target as LibraryListFragment
            val row = data as LibraryListRow
            AppHelpers.showGroupPopupMenu(
                view,
                AppHelpers.buildActionList(
                    isPrimary = row.isCollection,
                    hasDirections = LibraryItemType.findByRaw(row.type) == LibraryItemType.PLACE && row.frame.isNotEmpty(),
                    includeHide = true
                ),
                row.hidden,
                !row.isCollection || (row.featureCount ?: 0L) > 0L,
                LambdaHandler(22, fragment, row, view)
            )
            true
        }

        else -> {
            val holder = target as RecyclerHolder
            val hook = data as ItemClickHandler
            val itemView = holder.itemView
            // Without a CompositeAdapter tag, or with no position (-1), the press is not consumed.
            val adapter = itemView.getTag(R.id.fastadapter_item_adapter) as? CompositeAdapter
            if (adapter != null) {
                val position = holder.absoluteAdapterPosition
                if (position != -1) {
                    if (itemView.getTag(R.id.fastadapter_item) is AdapterItem) {
                        hook as LongClickHook
                        var subAdapter: SubAdapter? = null
                        // Positions outside the adapter's item range leave subAdapter null and
                        // skip the extension check.
                        if (position >= 0 && position < adapter.itemCount) {
                            // sub adapter whose start offset is the closest one not above the position
                            val offsets = adapter.adapterOffsets
                            // A negative index is read as an inverted insertion point; with
                            // offsets 0, 5 and 12 and position 7, the insertion point is 2, minus
                            // one gives index 1, the sub adapter starting at 5.
                            val index = offsets.indexOfKey(position)
                            subAdapter = offsets.valueAt(if (index < 0) index.inv() - 1 else index)
                        }
                        if (subAdapter != null) {
                            // Only the first registered extension is looked at; with none, the
                            // method falls through to false.
                            val extensions = adapter.extensions.values.iterator()
                            if (extensions.hasNext()) {
                                extensions.next()!!
                                // the registered extensions fail the long-click cast
                                throw ClassCastException()
                            }
                        }
                    }
                }
            }
            false
        }
    }

    /**
     * Any kind other than these two takes the recycler holder fallback.
     */
    companion object {
        private const val ID_LIBRARY = 1
        private const val ID_RECENT = 0
    }
}
