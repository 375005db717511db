/*
 * Turns a LibraryListState snapshot into a PopupMenu anchored on a view. Items are chosen by kind
 * and by the fragment's source kind. Items sit in groups 0 to 2 with fixed ids that the menu's
 * click listener matches on, and several are enabled or relabelled from the state. Each menu is
 * filled, passed to F1_2.K, given its listener and shown, in that order.
 */
package app.library

import librarymembers.*
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.dispatch.CallbackDispatcher
import app.location.ResortManager
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.google.android.gms.internal.measurement.F1_2

/** Builds and shows the library's options menu ([kind] 0) or its selection menu (any other [kind]). */
class LibraryMenuBuilder(
    val fragment: LibraryListFragment,
    val anchorView: View,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        val fragment = fragment
        val anchorView = anchorView
        val state = arg as LibraryListState
        if (kind == 0) {
            if (fragment.sourceKind == SourceKind.COLLECTION) {
                // If no collection is loaded, no menu appears at all.
                val collection = state.collection ?: return
                val s = PopupMenu(anchorView.context, anchorView, 0)
                val v = s.menu
                v.add(0, 13, 0, 2132017909)
                // Item 14 is disabled whenever the list has no rows.
                v.add(0, 14, 1, 2132018017).isEnabled = state.rows.isNotEmpty()
                // Item 2's label follows the collection's hidden flag.
                v.add(1, 2, 2, if (collection.hidden) 2132017913 else 2132017910)
                v.add(1, 3, 3, 2132017908)
                v.add(1, 7, 4, 2132017917)
                v.add(1, 8, 5, 2132017918)
                v.add(2, 5, 6, 2132019453)
                F1_2.K(v)
                s.setOnMenuItemClickListener(
                    DoubleKmlWriter(
                        fragment,
                        collection,
                        anchorView,
                        state,
                    ),
                )
                s.show()
            } else {
                // Every id this menu can add (14, 16, 10, 11, 15) is one that LibraryMenuListener
                // handles.
                val s = PopupMenu(anchorView.context, anchorView, 0)
                s.menu.add(0, 14, 0, 2132018017).isEnabled = state.rows.isNotEmpty()
                if (fragment.sourceKind == SourceKind.COLLECTIONS) {
                    s.menu.add(1, 16, 1, 2132018001)
                }
                if (fragment.sourceKind == SourceKind.PLACES) {
                    // Item 10 is enabled only once the resort manager has a last location, the
                    // same value the listener's branch for 10 reads.
                    s.menu.add(1, 10, 1, 2132017992).isEnabled = (fragment.nearbyResortManager as ResortManager).lastLocation != null
                    s.menu.add(1, 11, 2, 2132017988)
                }
                // Item 15 appears for both places and areas.
                if (fragment.sourceKind == SourceKind.PLACES || fragment.sourceKind == SourceKind.AREAS) {
                    s.menu.add(1, 15, 3, 2132017986)
                }
                F1_2.K(s.menu)
                s.setOnMenuItemClickListener(LibraryMenuListener(fragment))
                s.show()
            }
        } else {
            // Any kind other than 0 builds the selection menu.
            val selection = state.selection
            val enabled = selection.isNotEmpty()
            val s = PopupMenu(anchorView.context, anchorView, 0)
            val v = s.menu
            // Item 17's label uses the same count test as StateSelector kind 3: selection size
            // equal to row count picks the first label.
            v.add(0, 17, 0, if (selection.size == state.rows.size) 2132017941 else 2132018018)
            when (fragment.sourceKind) {
                // A single collection gets item 19 and other non-collections sources item 18; the
                // collections list adds neither.
                SourceKind.COLLECTIONS -> {}
                SourceKind.COLLECTION -> v.add(1, 19, 1, 2132017912)
                else -> v.add(1, 18, 1, 2132017906)
            }
            val row = state.selectedRow()
            // A null selected row falls back to the same label as an unhidden row.
            v.add(1, 2, 2, if (row != null && row.hidden) 2132017913 else 2132017910)
            v.add(1, 13, 3, 2132017909)
            v.add(2, 5, 4, 2132019453)
            // Everything except the select-all toggle needs a selection
            for (i in 0 until v.size()) {
                val item = v.getItem(i)
                if (item.itemId != 17) {
                    item.isEnabled = enabled
                }
            }
            F1_2.K(v)
            // The dispatcher receives the state snapshot this menu was built from, along with the
            // fragment and anchor.
            s.setOnMenuItemClickListener(CallbackDispatcher(2, fragment, anchorView, state))
            s.show()
        }
    }
}
