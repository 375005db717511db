/*
 * Runs a dialog button's action, chosen by kind, using the objects stored in the three value
 * slots. Kind 0 saves a trimmed name and optional details for the fragment's current collection by
 * launching a CoroutineBlock in the view model's scope. Kind 1 stores the clicked sport type and
 * records it with the importer's activity type manager. Kind 2 starts offline map downloads for
 * one resort and then for a list of others. The secondary constructor fills the slots in the order
 * kind 0 reads them.
 */
package app.library

// The rest of DialogClickListener3 (issue8b, session 7), verbatim: the kinds no file in the build
// constructs: 0 (save a collection's details: the old LibraryListFragment's, and CoroutineBlock has no
// such kind), 1 (sport type pick: ActivityImporter.activityTypeManager), 2 (offline map downloads:
// OfflineMapManager.download), with the constructor kind 0 is built by. Kind 3 (the bottom sheet's
// contact-support button) stands in DialogClickListener3.kt.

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
import app.ui.base.BaseFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.vo.ActivityType as VoActivityType
import db.CallbackPair
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

private class DialogClickListener3Parked(val kind: Int, val valueA: Any?, val valueB: Any?, val valueC: Any?) {
    /**
     * The arguments arrive as name, fragment, details, but the details go into valueB and the
     * fragment into valueC, so slot order differs from argument order.
     */
    constructor(nameText: EditText, fragment: LibraryListFragment, detailsText: EditText) : this(0, nameText, detailsText, fragment)

    fun onClick(di: DialogInterface, i: Int) {
        // A kind outside 0 to 2 matches no branch, so the click does nothing.
        when (kind) {
            0 -> {
                val nameText = valueA as EditText
                val fragment = valueC as LibraryListFragment
                val detailsText = valueB as EditText
                val name = nameText.getText().toString().trim()
                // A name that is empty after trimming ignores the click. For example, "  " is
                // dropped, while " Alps " is saved as "Alps".
                if (name.length > 0) {
                    val viewModel = fragment.viewModel
                    val detailsInput = detailsText.getText().toString().trim()
                    // Details that are empty after trimming become null, so blank input is never
                    // stored as whitespace.
                    val details = if (detailsInput.length == 0) null else detailsInput
                    val collectionId = viewModel.collectionId
                    // Nothing is launched when the view model has no collectionId.
                    if (collectionId != null) {
                        viewModel.viewModelScope.launch(block = CoroutineBlock(viewModel, collectionId, name, details, null, 5))
                    }
                }
            }
            1 -> {
                val ref = valueA as Ref.ObjectRef<Any?>
                val list = valueB as List<*>
                val importer = valueC as ActivityImporter
                // i is the clicked row's position, so it must index list. The picked value is also
                // left in ref, where it stays readable after the click.
                ref.element = list.get(i)
                // SportType2.OTHER stays in ref but is not recorded as a use.
                if (ref.element == SportType2.OTHER) return
                (importer.activityTypeManager as RecommendedActivities).recordActivityUse(VoActivityType(SportType.SNOW_DOWNHILL, ref.element as SportType2))
            }
            2 -> {
                val manager = valueA as OfflineMapManager
                val resort = valueB as Resort
                val resorts = valueC as List<Resort>
                // The chosen resort is requested first, then each entry of resorts in list order,
                // one download call per entry.
                manager.download(resort.id)
                for (other in resorts) {
                    manager.download(other.id)
                }
            }
        }
    }
}
