/*
 * Maps an integer actionType to what happens when a row on the integrations screen is clicked, and
 * also serves as the activity-result callback for the file picker. Most types navigate to a
 * settings destination, often with two types sharing one destination. The others launch the
 * picker, run view-model or fragment work, open or install Health Connect, or show a weight entry
 * dialog. URIs picked in the file picker are passed to the event logger's import with
 * DuplicateHandling.ASK.
 */
package app.account

import com.zalmetix.slopes.R
import librarymembers.*
import android.icu.util.MeasureUnit
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.edit
import app.actions.ContextResultMapper
import app.actions.ExecuteStateReducer
import app.actions.FragmentCoroutineBlock
import app.coroutines.ViewModelCoroutineBlock
import app.dialogs.DialogButtonListener
import app.activity.importer.ImportMode as DuplicateHandling
import app.util4.CommonUtils.navigateToAction as navigateTo
import app.stats2.MetricType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.google.android.material.textfield.TextInputLayout

class IntegrationsClickHandler(private val fragment: IntegrationsFragment, private val actionType: Int): View.OnClickListener, ActivityResultCallback<Any?> {
  override fun onClick(clickedView: View) {
    when(actionType) {
      0 -> navigateTo(R.id.action_nav_to_garmin_settings, fragment)
      1 -> navigateTo(R.id.action_nav_to_garmin_settings, fragment)
      2 -> navigateTo(R.id.action_nav_to_ikon_settings, fragment)
      3 -> navigateTo(R.id.action_nav_to_ikon_settings, fragment)
      4 -> navigateTo(R.id.action_nav_to_slopes_backup_settings, fragment)
      5 -> fragment.permissionLauncher.launch("*/*")
      // Runs only while the fragment has a context; when it is detached, the click does nothing.
      6 -> fragment.context?.let { context ->
        val viewModel = fragment.viewModel
        val single = U7.b_2.c0(ViewModelCoroutineBlock(viewModel, null, 27))
        val mapper = ContextResultMapper(18, viewModel, context)
        viewModel.execute(hb.e_2(single, mapper, 2), ExecuteStateReducer(24))
      }
      // The work is started with the fragment's view lifecycle owner rather than the fragment's
      // own lifecycle.
      7 -> app.startup.B_2.x(androidx.lifecycle.c0_2.e(fragment.viewLifecycleOwner), null, null, FragmentCoroutineBlock(fragment, null, 28, false), 3)
      8 -> withState(fragment.viewModel, IntegrationsLambda(fragment, 0))
      9 -> fragment.context?.let {
        val res = it.resources

        // TYPE_CLASS_NUMBER with no extra flags allows only digits, so no decimal point or minus
        // sign can be typed.
        val input = EditText(it).apply {
          this.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        // The hint shows the weight unit matching the user's metric setting
        val unit = when (fragment.slopesSettings.metricType) {
          MetricType.IMPERIAL -> MeasureUnit.POUND
          else -> MeasureUnit.KILOGRAM
        }
        val inputLayout = TextInputLayout(it, null).apply {
          setPadding(res.getDimensionPixelSize(R.dimen.settings_top_spacer), 0, res.getDimensionPixelSize(R.dimen.settings_top_spacer), 0)
          setHint(fragment.getString(R.string.weight_dialog_hint, if (unit == MeasureUnit.POUND) "lbs" else "kg"))
          addView(input)
        }
        W6.b_2(it, 0).apply {
          z(R.string.weight_item_title)
          v(R.string.weight_dialog_message)
          setView(inputLayout)
          // The save listener is given the EditText so it can read the entered weight.
          y(R.string.weight_dialog_save, DialogButtonListener(20, input, fragment))
          w(R.string.never_mind, null)
        }.f().show()
        // The flag is written as soon as the dialog is shown, whether the user later saves or
        // cancels.
        fragment.slopesSettings.sharedPreferences.edit { putBoolean("pref_has_shown_calorie_option", true) }
      }
      // Type 11 connects with a type-1 callback directly, while type 15 installs with a type-0
      // callback that connects and then chains to type 1.
      11 -> fragment.healthConnectManager.connect(fragment.context, IntegrationsCallback(fragment, 1))
      12 -> fragment.healthConnectManager.openApp(fragment.context)
      13 -> fragment.healthConnectManager.openSettings(fragment.context)
      14 -> navigateTo(R.id.action_nav_to_slopes_backup_settings, fragment)
      15 -> fragment.healthConnectManager.install(fragment.context, IntegrationsCallback(fragment, 0))
      16 -> navigateTo(R.id.action_nav_to_insta360_settings, fragment)
      17 -> navigateTo(R.id.action_nav_to_insta360_settings, fragment)
      18 -> navigateTo(R.id.action_nav_to_strava_settings, fragment)
      else -> navigateTo(R.id.action_nav_to_strava_settings, fragment)
    }
  }

  override fun onActivityResult(result: Any?) {
    (result as List<Uri>).let { uris ->
      fragment.context?.let {
        fragment.eventLogger.importUris(it, fragment.view, uris, DuplicateHandling.ASK)
      }
    }
  }
}
