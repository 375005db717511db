package app.account

import android.view.View
import app.altitude.DialogClickListener
import app.dialogs.ButtonItem
import app.records.DownloadOverCellular
import app.ui.decor.CardBindingHolder
import app.ui.util.FocusUtils
import com.airbnb.epoxy.OnModelClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.offline.NoOfflineMapsHeaderItem_
import com.zalmetix.slopes.ui.search.openResortSearch

/**
 * Clicks on the offline maps settings rows; [kind] is the row: 0 and 1 a downloaded resort (long
 * press acts on its status, tap opens the open/delete sheet), 2 the download row and 3 the empty-list header (pick a
 * resort to download), 4 the auto-update row (choose the policy), 5 and 6 a suggested resort (long
 * press and tap download it). A resort row's view carries "offline-<id>" or "suggested-<id>" as
 * its tag.
 */
class OfflineMapsListener(private val fragment: OfflineMapsSettingsFragment, private val kind: Int) :
    View.OnClickListener, View.OnLongClickListener, OnModelClickListener<NoOfflineMapsHeaderItem_, CardBindingHolder> {

    override fun onClick(view: View) = handle(view)

    override fun onLongClick(view: View): Boolean {
        handle(view)
        return true
    }

    override fun onClick(model: NoOfflineMapsHeaderItem_, parentView: CardBindingHolder, clickedView: View, position: Int) =
        handle(clickedView)

    private fun handle(view: View) {
        val context = fragment.context ?: return
        when (kind) {
            // A long press acts on the map's status at once: an update
            // available is downloaded, a failed one offered again, a queued or stored one removed.
            0 -> fragment.offlineMapsManager.onOfflineMapClicked(resortId(view, "offline"), null, false)
            1 -> {
                val resortId = resortId(view, "offline")
                FocusUtils.showButtonsBottomSheet(
                    context,
                    ButtonItem(fragment.getString(R.string.offline_maps_settings_tab_title), { OfflineMapsAction(fragment, resortId, 0).invoke() }),
                    ButtonItem(fragment.getString(R.string.generic_delete_button), { OfflineMapsAction(fragment, resortId, 1).invoke() }),
                )
            }
            2, 3 -> fragment.openResortSearch("offline_maps_pick_resort")
            // The rows are in the order DialogClickListener(10) reads them: unmetered, always, never.
            4 -> MaterialAlertDialogBuilder(context)
                .setTitle(R.string.offline_maps_settings_auto_updates_title)
                .setSingleChoiceItems(
                    arrayOf(fragment.getString(R.string.offline_maps_settings_auto_updates_unmetered_title), fragment.getString(R.string.offline_maps_settings_auto_updates_any_title), fragment.getString(R.string.offline_maps_settings_auto_updates_never_title)),
                    listOf(DownloadOverCellular.UNMETERED, DownloadOverCellular.ALWAYS, DownloadOverCellular.NEVER)
                        .indexOf(fragment.viewModel.slopesSettings.offlineMapsAutoUpdates),
                    DialogClickListener(fragment, 10),
                )
                .show()
            else -> fragment.offlineMapsManager.downloadOfflineMap(resortId(view, "suggested"))
        }
    }

    private fun resortId(view: View, prefix: String): String = view.tag.toString().removePrefix("$prefix-")
}
