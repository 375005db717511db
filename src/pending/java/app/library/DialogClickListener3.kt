package app.library

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import app.activities.RecommendedActivities
import app.activity.importer.ActivityImporter
import app.billing.ProductsError
import com.zalmetix.slopes.db.Resort
import app.deeplink.FamilyInviteCallback
import app.deeplink.JoinFailureHandler
import app.deeplink.PostSignInActionCoroutine
import app.deeplink.RecordFabController
import app.deeplink.SwitchCallback
import app.guide.CoroutineBlock
import app.offline.OfflineMapManager
import app.records.SportType
import app.records.SportType2
import app.runner.AsyncRunner
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.BaseFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.vo.ActivityType as VoActivityType
import db.CallbackPair
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Dialog button handlers. kind decides how valueA, valueB and valueC are cast.
 */
class DialogClickListener3(
    val kind: Int,
    val valueA: Any?,
    val valueB: Any?,
    val valueC: Any?,
) : DialogInterface.OnClickListener {
    /**
     * Note the argument order: detailsText goes to valueB and fragment goes to valueC.
     */
    constructor(nameText: EditText, fragment: LibraryListFragment, detailsText: EditText) : this(0, nameText, detailsText, fragment)

    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val nameText = valueA as EditText
                val fragment = valueC as LibraryListFragment
                val detailsText = valueB as EditText
                val name = nameText.getText().toString().trim()
                // A name that is blank after trimming is ignored without feedback. Blank details
                // are saved as null.
                if (name.length > 0) {
                    val viewModel = fragment.viewModel
                    val detailsInput = detailsText.getText().toString().trim()
                    val details = if (detailsInput.length == 0) null else detailsInput
                    val collectionId = viewModel.collectionId
                    // Without a collection id nothing is saved.
                    if (collectionId != null) {
                        viewModel.viewModelScope.launch(block = CoroutineBlock(viewModel, collectionId, name, details, null, 5))
                    }
                }
            }
            1 -> {
                val ref = valueA as Ref.ObjectRef<Any?>
                val list = valueB as List<*>
                val importer = valueC as ActivityImporter
                // i is the index of the tapped item. The choice is kept even for OTHER, which does
                // not record a use.
                ref.element = list.get(i)
                if (ref.element == SportType2.OTHER) return
                (importer.activityTypeManager as RecommendedActivities).recordActivityUse(VoActivityType(SportType.SNOW_DOWNHILL, ref.element as SportType2))
            }
            2 -> {
                val manager = valueA as OfflineMapManager
                val resort = valueB as Resort
                val resorts = valueC as List<Resort>
                manager.download(resort.id)
                // The chosen resort downloads first, then each listed resort. An id that repeats
                // is requested again.
                for (other in resorts) {
                    manager.download(other.id)
                }
            }
            3 -> (valueA as BaseBottomSheetFragment).supportHelper.contact(valueB as Context, (valueC as ProductsError).details)
            4 -> (valueA as BaseFragment).supportHelper.contact(valueB as Context, (valueC as ProductsError).details)
            else -> {
                val controller = valueA as RecordFabController
                val value = valueB as String
                val activity = valueC as MainActivity
                // The dialog closes before the snackbar appears.
                di.dismiss()
                val snackbar = controller.showSnackbar(2132017897, -2)
                val task = AsyncRunner.fromCoroutine(
                    PostSignInActionCoroutine(controller, value, null, 4),
                )
                val inviteCallback = FamilyInviteCallback(snackbar, controller, 4)
                val onSuccess = SwitchCallback(2, inviteCallback)
                val failureHandler = JoinFailureHandler(snackbar, activity, controller, value, 1)
                val onFailure = SwitchCallback(3, failureHandler)
                // Both the success and the failure handler receive the snackbar.
                task.subscribe(CallbackPair(1, onSuccess, onFailure))
            }
        }
    }
}
