/*
 * Dispatches clicks on offline maps settings rows by case index. Rows carry a
 * SquareImageTwoLineItem_ whose modelId serves as the resort id. One case starts a download, one
 * offers a bottom sheet of actions for that resort, two open resort search under the same request
 * key, one asks to delete all maps and the remaining cases clear a single map. The old model and
 * the view are not used.
 */
package app.account

import librarymembers.*
import android.view.View
import app.dialogs.ButtonItem
import app.library2.DialogClickListener
import app.offline.DefaultOfflineMapsManager
import app.ui.util.FocusUtils
import com.airbnb.epoxy.C_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.search.openResortSearch

/** Click handling for the offline maps settings rows. */
class OfflineMapsCallbacks(
    val fragment: OfflineMapsSettingsFragment,
    val caseIndex: Int,
) : com.airbnb.epoxy.f0_2 {
    override fun d(new: C_2<*>, old: Any?, view: View) {
        when (caseIndex) {
            0 -> {
    // The cast fails for any other model type, so this case must be wired only to
    // SquareImageTwoLineItem_ rows.
    val item = new as SquareImageTwoLineItem_
    (fragment.offlineMapsManager as DefaultOfflineMapsManager).onDownloadClick(
        item.modelId, null, false
    )

            }
            1 -> {
    val resortId = (new as SquareImageTwoLineItem_).modelId
    // When this returns null no sheet is shown; both buttons carry the same resort id and differ
    // only by their action case.
    fragment.v0()?.let {
        FocusUtils.showButtonsBottomSheet(
            it,
            ButtonItem(
                text = fragment.z0(R.string.offline_maps_settings_tab_title),
                onClick = OfflineMapsAction(fragment, resortId, 0),
            ),
            ButtonItem(
                text = fragment.z0(R.string.generic_delete_button),
                onClick = OfflineMapsAction(fragment, resortId, 1),
                iconTint = R.color.delete_icon_tint
            )
        )
    }

            }
            2 -> {
    fragment.openResortSearch("offline_maps_pick_resort")

            }
            3 -> {
    fragment.openResortSearch("offline_maps_pick_resort")

            }
            4 -> {
    fragment.v0()?.let { context ->
        com.mapbox.common.b_2.c(
            context, 0, R.string.offline_maps_delete_all_title
        ).t(
            2130903051,
            DialogClickListener(12, fragment)
        )
            .f()
            .show()
    }

            }
            5 -> {
    val item = new as SquareImageTwoLineItem_
    (fragment.offlineMapsManager as DefaultOfflineMapsManager).clearOfflineMap(item.modelId)

            }
            else -> {
    val item = new as SquareImageTwoLineItem_
    (fragment.offlineMapsManager as DefaultOfflineMapsManager).clearOfflineMap(item.modelId)

            }
        }
    }
}
