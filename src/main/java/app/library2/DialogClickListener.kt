/*
 * Turns a dialog click into an action chosen by id, casting target to the type that branch
 * expects; a mismatched target throws ClassCastException. Ids 0 to 17 each match a branch, and the
 * unused ones among them throw, while any other id falls to the event overview branch. Only
 * branches 11 and 12 read the clicked index i.
 */
package app.library2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import android.content.DialogInterface
import android.content.SharedPreferences
import app.account.OfflineMapsSettingsHandler
import app.account.OfflineMapsSettingsViewModel
import app.deeplink.AppPreferences
import app.library.edit.FeatureEditDialog
import app.edit.EditActivityViewModel
import app.edit.EditStateHandler
import app.edit.SuspendWork
import app.export.GpxXmlBlock
import app.trip.ui.BoundCallback
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import app.notifications.NotificationOption
import app.recording.ui.ActiveRecordingUiManager
import app.records.DownloadOverCellular
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import app.event2.EventOverviewFragment
import app.event2.EventOverviewState
import app.event2.EventOverviewViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.vo.EventDetail
import app.dispatch3.PurchaseStarter
import app.account.manage.DeleteAccountViewModel
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment

// Shared dialog click listener: [id] selects the action, [target] is the object it acts on.
class DialogClickListener(val id: Int, val target: Any) : DialogInterface.OnClickListener {

  /**
   * Pins id 11 and stores the callback as target, so branch 11 can cast it back and call it with
   * the chosen option.
   */
  constructor(onSelected: (NotificationOption) -> Unit) : this(11, onSelected)

  override fun onClick(di: DialogInterface, i: Int) {
    when (id) {
      // These ids are checked first, so they throw instead of reaching the else branch.
      4, 5, 7, 9, 10, 13, 14, 16, 17 -> throw IllegalArgumentException("DialogClickListener has no kind ${id}")
      1 -> {
        // The route crop's "overwrite": the cropped route is saved (ActionHandler kind 22); the
        // screen leaves once the save lands (GarvaTecStateHandler kind 0).
        val fragment: GarvaTecFragment = target as GarvaTecFragment
        val viewModel = fragment.viewModel
        withState(viewModel) { app.db.ActionHandler(22, viewModel).invoke(it) }
      }
      2 -> {
        val dialog: BottomSheetDialogFragment = target as FeatureEditDialog
        dialog.k1()
      }
      3 -> {
        val fragment: EditActivityFragment = target as EditActivityFragment
        val viewModel: EditActivityViewModel = fragment.viewModel
        // The work's result is observed on the scheduler from Ga.b_2.a(). Success goes through
        // BoundCallback 12 to EditStateHandler(fragment, 2), and errors go through BoundCallback
        // 13 to GpxXmlBlock(27).
        val single = o1.a_2.n(EmptyCoroutineContext.t, SuspendWork(viewModel, null, 2))
        val mainThread = Ga.b_2.a()
        val stateHandler = EditStateHandler(fragment, 2)
        val onSuccess = BoundCallback(stateHandler, 12)
        val errorBlock = GpxXmlBlock(27)
        val onError = BoundCallback(errorBlock, 13)
        val observer = db.d_2(1, onSuccess, onError)
        // observeOn is applied before subscribe, so both callbacks run on that scheduler rather
        // than wherever the work emits.
        single.observeOn(mainThread).subscribe(observer)
      }
      8 -> {
        (target as ActiveRecordingUiManager).resumeRecording()
      }
      12 -> {
        val fragment: OfflineMapsSettingsFragment = target as OfflineMapsSettingsFragment
        val viewModel: OfflineMapsSettingsViewModel = fragment.viewModel
        val autoUpdates: DownloadOverCellular
        // The item index maps to a setting: 0 is UNMETERED, 1 is ALWAYS and any other index is
        // NEVER.
        if (i != 0) {
          if (i != 1) {
            autoUpdates = DownloadOverCellular.NEVER
          } else {
            autoUpdates = DownloadOverCellular.ALWAYS
          }
        } else {
          autoUpdates = DownloadOverCellular.UNMETERED
        }

        val settings = viewModel.slopesSettings
        val sharedPreferences: SharedPreferences = settings.sharedPreferences
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt("pref_offline_maps_auto_updates", autoUpdates.rawValue)
        // apply updates the in-memory preferences at once and writes to disk later, so the handler
        // below already sees the new value.
        editor.apply()
        viewModel.l(OfflineMapsSettingsHandler(viewModel, 3))
      }
      6 -> {
        val purchaseStarter: PurchaseStarter = target as PurchaseStarter
        purchaseStarter.invoke()
      }

      11 -> {
        @Suppress("UNCHECKED_CAST")
        val onSelected: (NotificationOption) -> Unit = target as (NotificationOption) -> Unit
        // Index i selects the option in declaration order, so i = 0 is the first entry. An index
        // past the end throws IndexOutOfBoundsException.
        onSelected.invoke(NotificationOption.entries[i])
      }

      15 -> {
        // The delete task, the purge of the local stores and deleteResponse are the view model's
        // deleteAccount.
        val fragment: DeleteAccountFragment = target as DeleteAccountFragment
        val viewModel: DeleteAccountViewModel = fragment.viewModel
        viewModel.deleteAccount()
      }

      0 -> {
        val fragment: CollectionContentsFragment = target as CollectionContentsFragment
        // The callback is disabled first, so it no longer handles back presses while the fragment
        // navigates up.
        fragment.backPressedCallback.isEnabled = false
        CommonUtils.safeNavigateUp(fragment)
      }

      else -> {
        val fragment: EventOverviewFragment = target as EventOverviewFragment
        val repository: EventOverviewViewModel = fragment.viewModel
        // withState returns the current state snapshot synchronously, so the check below uses the
        // state as it is at click time.
        val state: EventOverviewState = withState(repository) { it }
        val detail: EventDetail? = state.event()
        // When the event or its id is null, the click does nothing.
        if (detail != null) {
          val id: String? = detail.id
          if (id != null) {
            // The overview's view model leaves the event it shows, then reloads it.
            repository.leaveEvent()
          }
        }
      }
    }
  }
}
