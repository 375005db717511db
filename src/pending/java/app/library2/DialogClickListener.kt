package app.library2

import android.content.DialogInterface
import android.content.SharedPreferences
import app.account.OfflineMapsSettingsHandler
import app.account.OfflineMapsSettingsViewModel
import app.account.SlopesStateHandler
import app.account.TimelineEdit
import app.activity.AccountRepository
import app.activity.UserStore
import app.beacon.BeaconTracker
import app.deeplink.AppPreferences
import app.dispatch2.CallbackDispatcher
import app.edit.EditActivityViewModel
import app.edit.EditStateHandler
import app.edit.SuspendWork
import app.event2.EventOverviewFragment
import app.event2.EventOverviewState
import app.export.GpxXmlBlock
import app.library.edit.FeatureEditDialog
import app.account.manage.DeleteAccountViewModel
import app.manage.ManageAccountViewModel
import app.notifications.NotificationOption
import app.recording.ui.ActiveRecordingUiManager
import app.records.DownloadOverCellular
import app.recordui.BeaconSupportFragment
import app.recordui.BeaconSupportViewModel
import app.reducers.AsyncStateReducer
import app.tasks.DeleteAccountTask
import app.ui.callbacks.CallbackRouter
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.vo.EventDetail

// Shared dialog click listener: [id] selects the action, [target] is the object it acts on.
class DialogClickListener(val id: Int, val target: Any) : DialogInterface.OnClickListener {

  /**
   * This constructor fixes id 11, so the lambda gets the NotificationOption at the clicked index.
   */
  constructor(onSelected: (NotificationOption) -> Unit) : this(11, onSelected)

  /**
   * Only cases 11 and 12 read i. Any id outside 0..17 reaches the else branch. A target of the
   * wrong type for its id throws ClassCastException.
   */
  override fun onClick(di: DialogInterface, i: Int) {
    when (id) {
      0, 4, 5, 6, 9, 10, 11, 13, 14, 17 -> throw IllegalArgumentException("DialogClickListener kind ${id} waits in DialogClickListener.2.kt")
      1 -> {
        val fragment: GarvaTecFragment = target as GarvaTecFragment
        CommonUtils.safeNavigateUp(fragment)
      }
      2 -> {
        val dialog: P6.h_2 = target as FeatureEditDialog
        dialog.k1()
      }
      3 -> {
        val fragment: EditActivityFragment = target as EditActivityFragment
        val viewModel: EditActivityViewModel = fragment.viewModel
        val single: Va.k_2 = o1.a_2.n(td.e_2.t, SuspendWork(viewModel, null, 2))
        val mainThread: Wa.e_2 = Wa.b_2.a()
        val stateHandler = EditStateHandler(fragment, 2)
        val onSuccess = CallbackDispatcher(12, stateHandler)
        val errorBlock = GpxXmlBlock(27)
        val onError = CallbackDispatcher(13, errorBlock)
        val observer = db.d_2(1, onSuccess, onError)
        // An NPE from subscribing is rethrown as is. Any other Throwable goes to h6.f.g0 first,
        // then is rethrown as an NPE with it as the cause. Callers only ever see
        // NullPointerException.
        try {
          single.b(hb.i_2(observer, mainThread))
        } catch (e: NullPointerException) {
          throw e
        } catch (e: Throwable) {
          h6.f.g0(e)
          val npe = NullPointerException("subscribeActual failed")
          npe.initCause(e)
          throw npe
        }
      }
      7 -> {
        val fragment: BeaconSupportFragment = target as BeaconSupportFragment
        val viewModel: BeaconSupportViewModel = fragment.viewModel
        (viewModel.beaconTracker as BeaconTracker).start()
      }
      8 -> {
        (target as ActiveRecordingUiManager).resumeRecording()
      }
      12 -> {
        val fragment: OfflineMapsSettingsFragment = target as OfflineMapsSettingsFragment
        val viewModel: OfflineMapsSettingsViewModel = fragment.viewModel
        val autoUpdates: DownloadOverCellular
        // The index maps to a value: 0 gives UNMETERED, 1 gives ALWAYS, and any other index gives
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

        val settings: AppPreferences = viewModel.slopesSettings
        val sharedPreferences: SharedPreferences = settings.sharedPreferences
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // The enum's rawValue is stored, not its index or name.
        editor.putInt("pref_offline_maps_auto_updates", autoUpdates.rawValue)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously. The
        // view model is notified after the write is queued.
        editor.apply()
        viewModel.l(OfflineMapsSettingsHandler(viewModel, 3))
      }
      15 -> {
        val fragment: DeleteAccountFragment = target as DeleteAccountFragment
        val viewModel: DeleteAccountViewModel = fragment.viewModel
        val single: hb.b_2 = o1.a_2.n(td.e_2.t, DeleteAccountTask(viewModel, null, 4))
        val stateHandler = SlopesStateHandler(29, viewModel)
        val callback = CallbackRouter(18, stateHandler)
        viewModel.q(hb.e_2(single, callback, 2), AsyncStateReducer(29))
      }
      16 -> {
        val fragment: ManageAccountFragment = target as ManageAccountFragment
        val viewModel: ManageAccountViewModel = fragment.viewModel
        ((viewModel.accountRepository as AccountRepository).session as UserStore).clear()
        CommonUtils.navigateToStart(fragment)
      }
      else -> {
        val fragment: EventOverviewFragment = target as EventOverviewFragment
        val repository: M2.O_2 = fragment.viewModel
        val state: EventOverviewState = repository.e() as EventOverviewState
        val detail: EventDetail? = state.event.a() as EventDetail?
        if (detail != null) {
          val id: String? = detail.id
          if (id != null) {
            app.startup.B_2.x(fragment, null, null, TimelineEdit(fragment, id, null, 26), 3)
          }
        }
      }
    }
  }
}
