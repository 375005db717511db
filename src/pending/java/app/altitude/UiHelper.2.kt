// The rest of app.altitude.UiHelper: members no file calls (getPickerMode, showBackgroundPermissionDialog); they
// wait for app.sync.SdkFeatureRegistry and a DialogClickHandler taking (task, 0) (app.edit's takes only a type).
// showLocationPermissionDialog now stands in UiHelper in its first-commit form (over DialogActionHandler's case 1).
// Verbatim from the first commit; move a member back into the object when a caller needs it.
package app.altitude

/*
import alerts.DialogParams
import app.recording4.RecordFragmentTask
import app.sync.SdkFeatureRegistry
import com.zalmetix.slopes.ui.record.RecordFragment
import dialogs.PermissionDialogBuilder

    /**
     * Returns 2 only when feature 4 is registered with a requirement and the device runs
     * UPSIDE_DOWN_CAKE or later at an extension level meeting minVersion; otherwise 1.
     */
    fun getPickerMode(): Int {
        val feature = SdkFeatureRegistry.features[4]
        if (feature != null) {
            val requirement = feature.requirement
            // The SDK_INT check comes first, so getExtensionVersion is only reached on
            // UPSIDE_DOWN_CAKE or later.
            if (requirement != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                requirement.minVersion <= SdkExtensions.getExtensionVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            ) {
                return 2
            }
        }
        return 1
    }

    fun showBackgroundPermissionDialog(context: Context, fragment: RecordFragment, task: RecordFragmentTask) {
        // Newer releases supply the system's own label for the background location option, so the
        // button matches the settings screen; older ones use an app string.
        val label = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.backgroundPermissionOptionLabel
        } else {
            context.getString(R.string.altitude_recording_background_location_permission_settings_label)
        })!!
        val builder = PermissionDialogBuilder(context, fragment)
        builder.setTitle(R.string.background_location_permission_dialog_title)
        builder.setMessage(R.string.background_location_permission_dialog_message)

        val listener = DialogClickHandler(task, 0)
        (builder.params as DialogParams).let {
            it.positiveButtonText = label
            it.positiveButtonListener = listener
        }

        builder.setNegativeButton(android.R.string.cancel, null)
        builder.create().show()
    }
*/
