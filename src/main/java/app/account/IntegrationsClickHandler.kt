package app.account

import librarymembers.*
import android.icu.util.MeasureUnit
import android.net.Uri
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

/**
 * actionType picks the click action; the same instance also receives the file picker result
 * through f.
 */
class IntegrationsClickHandler(private val fragment: IntegrationsFragment, private val actionType: Int): View.OnClickListener, ActivityResultCallback<Any?> {
  override fun onClick(clickedView: View) {
    when(actionType) {
      0 -> navigateTo(2131361929, fragment)
      1 -> navigateTo(2131361929, fragment)
      2 -> navigateTo(2131361931, fragment)
      3 -> navigateTo(2131361931, fragment)
      4 -> navigateTo(2131361952, fragment)
      // Accepts any MIME type; the chosen URIs arrive in f.
      5 -> fragment.permissionLauncher.launch("*/*")
      // With no context, the click does nothing.
      6 -> fragment.context?.let { context ->
        val viewModel = fragment.viewModel
        val single = U7.b_2.c0(ViewModelCoroutineBlock(viewModel, null, 27))
        val mapper = ContextResultMapper(18, viewModel, context)
        viewModel.execute(hb.e_2(single, mapper, 2), ExecuteStateReducer(24))
      }
      7 -> app.startup.B_2.x(androidx.lifecycle.c0_2.e(fragment.viewLifecycleOwner), null, null, FragmentCoroutineBlock(fragment, null, 28, false), 3)
      8 -> withState(fragment.viewModel, IntegrationsLambda(fragment, 0))
      9 -> fragment.context?.let {
        val res = it.resources

        val input = EditText(it).apply {
          // Input type 2 is InputType.TYPE_CLASS_NUMBER, so a numeric keyboard is shown.
          this.setInputType(2)
        }
        // The hint shows the weight unit matching the user's metric setting
        val unit = when (fragment.slopesSettings.metricType) {
          MetricType.IMPERIAL -> MeasureUnit.POUND
          else -> MeasureUnit.KILOGRAM
        }
        val inputLayout = TextInputLayout(it, null).apply {
          setPadding(res.getDimensionPixelSize(2131166384), 0, res.getDimensionPixelSize(2131166384), 0)
          setHint(fragment.getString(2132018792, if (unit == MeasureUnit.POUND) "lbs" else "kg"))
          addView(input)
        }
        W6.b_2(it, 0).apply {
          z(2132017282)
          v(2132017281)
          setView(inputLayout)
          y(2132018793, DialogButtonListener(20, input, fragment))
          w(2132018364, null)
        }.f().show()
        // Set as soon as the dialog appears, whether or not the user confirms it.
        fragment.slopesSettings.sharedPreferences.edit { putBoolean("pref_has_shown_calorie_option", true) }
      }
      // On success, callback 1 selects Health Connect as the source.
      11 -> fragment.healthConnectManager.connect(fragment.context, IntegrationsCallback(fragment, 1))
      12 -> fragment.healthConnectManager.openApp(fragment.context)
      13 -> fragment.healthConnectManager.openSettings(fragment.context)
      14 -> navigateTo(2131361952, fragment)
      // After installing, callback 0 continues with connect.
      15 -> fragment.healthConnectManager.install(fragment.context, IntegrationsCallback(fragment, 0))
      16 -> navigateTo(2131361932, fragment)
      17 -> navigateTo(2131361932, fragment)
      18 -> navigateTo(2131361955, fragment)
      else -> navigateTo(2131361955, fragment)
    }
  }

  /**
   * A null or non-list result throws here. Imports are skipped when the fragment has no context,
   * and duplicates are resolved by asking the user.
   */
  override fun onActivityResult(result: Any?) {
    (result as List<Uri>).let { uris ->
      fragment.context?.let {
        fragment.eventLogger.importUris(it, fragment.view, uris, DuplicateHandling.ASK)
      }
    }
  }
}
