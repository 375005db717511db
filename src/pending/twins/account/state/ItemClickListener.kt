/*
 * Handles clicks on integrations list items, with the action for each item fixed by the type given
 * at construction. Most types pass an oauth destination id to A1_2.D. The others launch a file
 * picker, start a recordings export, open the date-of-birth picker, show a calorie weight dialog,
 * or drive the Health Connect steps through ActionCallback. Files picked through the picker come
 * back through onUrisSelected.
 */
package account.state

import android.icu.util.MeasureUnit
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.SubtitleItem_
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.material.textfield.TextInputLayout
import androidx.datastore.preferences.protobuf.e0_2
import app.epoxy.carousel.ViewBindingHolder
import app.activity.sync.ProviderDispatcher
import app.dispatch3.DispatchLambda
import app.trip.ui.BoundCallback
import app.trip.ui.StateUpdater
import app.map.layers.TaskSuspendLambda
import app.flow.suspend.ViewModelUtils
import app.resort.DialogActionHandler
import app.core3.ResultCallback
import units.UnitSystem
import dialog.AlertDialogBuilder
import flows.MappedFlow
import util.GeoUtils

class ItemClickListener(
    val fragment: IntegrationsFragment,
    val type: Int
) : g0<F_2<*>, Any>, ResultCallback {
  /**
   * Returns quietly when the fragment has no context. Otherwise the data is cast unchecked to a
   * Uri list and handed to the bulk importer along with the fragment view.
   */
  override fun onUrisSelected(data: Any) {
    val context = fragment.context ?: return
    @Suppress("UNCHECKED_CAST")
    fragment.bulkImporter.importFiles(context, fragment.view, data as List<Uri>)
  }

  /**
   * Only type selects the branch. Model and parentView are cast to the classes that branch
   * expects, so a listener built with a type that does not match its item throws
   * ClassCastException.
   */
  override fun c(
      model: F_2<*>,
      parentView: Any,
      view: View
  ) {
    when (type) {
      0 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_garmin)
      }

      1 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_strava)
      }

      2 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_strava)
      }

      3 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_suunto)
      }

      // Any MIME type may be picked.
      4 -> fragment.filePicker.launch("*/*")

      5 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        // Nothing runs without a context. A flow built over the view model is mapped through a
        // dispatch lambda holding the view model and context, then run with execute.
        fragment.context?.let { context ->
          val viewModel = fragment.viewModel
          val recordingsFlow = GeoUtils.createFlow(TaskSuspendLambda(viewModel, null, 15))
          val exportAction = DispatchLambda(28, viewModel, context)
          val exportMapper = BoundCallback(exportAction, 19)
          viewModel.execute(MappedFlow(recordingsFlow, exportMapper, 1), StateUpdater(16))
        }
      }

      6 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        // Takes one state snapshot and passes it to StateObserver type 0, which opens the
        // date-of-birth picker.
        ViewModelUtils.withState(fragment.viewModel, StateObserver(fragment, type = 0))
      }

      7 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)

        val context = fragment.context

        if (context != null) {
          val resources = context.resources

          val editText = EditText(context)
          // Gives a plain number field, so no decimal point or sign can be typed.
          editText.inputType = InputType.TYPE_CLASS_NUMBER

          val layout = TextInputLayout(context, null)

          // The same half-double spacing is used left and right, with zero top and bottom.
          layout.setPadding(
              resources.getDimensionPixelSize(R.dimen.spacing_half_double), 0,
              resources.getDimensionPixelSize(R.dimen.spacing_half_double), 0
          )

          val currentUnitSystem = fragment.slopesSettings.metricType

          lazy(ProviderDispatcher(22))
          lazy(ProviderDispatcher(23))

          // Only IMPERIAL picks pounds, and every other value picks kilograms, so the hint reads
          // lbs or kg.
          val unit = when (currentUnitSystem) {
            UnitSystem.IMPERIAL -> MeasureUnit.POUND
            else -> MeasureUnit.KILOGRAM
          }

          layout.hint = fragment.getString(R.string.dialog_hint, if (unit == MeasureUnit.POUND) "lbs" else "kg")

          layout.addView(editText)

          AlertDialogBuilder(context, 0).apply {
            setTitle(R.string.account_resort_calorie_dialog_title)
            setMessage(R.string.account_resort_calorie_dialog_message)
            setView(layout)
            // The positive button gets the edit text and fragment through DialogActionHandler, and
            // the negative button has no listener.
            setPositiveButton(R.string.dialog_positive_button, DialogActionHandler(11, editText, fragment))
            setNegativeButton(R.string.dialog_negative_button, null)
            create().show()
          }

          // Remember that the calorie option was offered
          e0_2.y(fragment.slopesSettings.sharedPreferences, "sharedPreferences", "pref_has_shown_calorie_option", true)
        }
      }

      8 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        // Passing type 0 means that once availability is handled, the source switch and permission
        // request follow directly.
        fragment.healthConnectManager.handleAvailability(fragment.context, ActionCallback(fragment, type = 0))
      }

      9 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        fragment.healthConnectManager.launchHealthApp(fragment.context)
      }

      11 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        fragment.healthConnectManager.openPlayStorePage(fragment.context)
      }

      12 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        // The rationale dialog comes first. Type 1 then runs the availability check, whose type-0
        // callback finally requests permissions, so the chain takes three steps.
        fragment.healthConnectManager.showRationaleDialog(fragment.context, ActionCallback(fragment, type = 1))
      }

      13 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_suunto)
      }

      14 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_coros)
      }

      15 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_coros)
      }

      16 -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_polar)
      }

      17 -> (model as SimpleItem_).let {
        (parentView as ViewBindingHolder)
        A1_2.D(fragment, R.id.import_oauth_polar)
      }

      else -> (model as SubtitleItem_).let {
        (parentView as ViewBindingHolder)
        // Type 10 and any value not matched above reach this branch, which expects a
        // SubtitleItem_.
        A1_2.D(fragment, R.id.import_oauth_garmin)
      }
    }
  }
}
