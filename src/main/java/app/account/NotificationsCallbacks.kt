/*
 * Routes user actions on the notifications settings screen to preferences and system screens. The
 * nearby toggle stores its value under pref_notify_nearby and then dispatches the same reducer the
 * view model runs at start-up. The exception is Android 13 or later without notification
 * permission, where it launches the permission request instead, and onResult stores the granted
 * flag the same way. Click cases 2 to 4 open the system notification settings or a picker bound to
 * one of the two recording stat setters, and any other case opens the promoted notifications
 * settings.
 */
package app.account

import librarymembers.*
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.dispatch3.ReducerFunction
import app.device.DeviceInfo
import app.refs.BoundMethodReference
import app.ui.decor.Interceptor
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.NotificationsFragment

/** Handles the "notify nearby" toggle, the notification permission result and the settings rows. */
class NotificationsCallbacks(
    val fragment: NotificationsFragment,
    val caseIndex: Int,
) : Interceptor,
    View.OnClickListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        // Nothing happens while the fragment has no context.
        fragment.context?.let { context ->
            when {
                !isChecked -> {
                    val viewModel = fragment.viewModel
                    val editor = viewModel.slopesSettings.sharedPreferences.edit()
                    editor.putBoolean("pref_notify_nearby", false)
                    editor.apply()
                    viewModel.dispatch(ReducerFunction(28, viewModel))
                }
                // Below Android 13, posting notifications needs no runtime permission, so turning
                // the toggle on is stored at once.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                    val viewModel = fragment.viewModel
                    val editor = viewModel.slopesSettings.sharedPreferences.edit()
                    editor.putBoolean("pref_notify_nearby", true)
                    editor.apply()
                    viewModel.dispatch(ReducerFunction(28, viewModel))
                }
                DeviceInfo.hasNotificationPermission(context) -> {
                    val viewModel = fragment.viewModel
                    val editor = viewModel.slopesSettings.sharedPreferences.edit()
                    editor.putBoolean("pref_notify_nearby", true)
                    editor.apply()
                    viewModel.dispatch(ReducerFunction(28, viewModel))
                }
                else -> {
                    // Permission is missing, so the preference is left unchanged here until a
                    // permission result is handled.
                    fragment.permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (caseIndex) {
            2 -> {
    fragment.context?.let { DeviceInfo.openNotificationSettings(it) }

            }
            3 -> {
    // The picker gets a reference bound to the fragment's view model, so a picked LiveStat goes to
    // setRecordingStat1, which saves it and reloads both stats.
    fragment.showEntryPicker(
        R.string.account_notifications_recording_stat_1,
        BoundMethodReference(
            1, fragment.viewModel, NotificationsViewModel::class.java, "setRecordingStat1",
            "setRecordingStat1(Lcom/zalmetix/slopes/recording/notification/LiveStat;)V", 0, 21
        )
    )

            }
            4 -> {
    fragment.showEntryPicker(
        R.string.account_notifications_recording_stat_2,
        BoundMethodReference(
            1, fragment.viewModel, NotificationsViewModel::class.java, "setRecordingStat2",
            "setRecordingStat2(Lcom/zalmetix/slopes/recording/notification/LiveStat;)V", 0, 22
        )
    )

            }
            else -> {
    // The promotion settings action is only tried from API level 36; on older versions this case
    // does nothing.
    if (Build.VERSION.SDK_INT >= 36) {
        fragment.context?.let { context ->
            Intent("android.settings.APP_NOTIFICATION_PROMOTION_SETTINGS")
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .let {
                    try {
                        fragment.startActivity(it)
                    } catch (ignored: ActivityNotFoundException) {
                        // If no activity handles the action, the general notification settings
                        // open instead.
                        DeviceInfo.openNotificationSettings(context)
                    }
                }
        }
    }

            }
        }
    }

    fun onResult(isGranted: Boolean) {
        val viewModel = fragment.viewModel
        val editor = viewModel.slopesSettings.sharedPreferences.edit()
        editor.putBoolean("pref_notify_nearby", isGranted)
        editor.apply()
        viewModel.dispatch(ReducerFunction(28, viewModel))
        // A refusal still stores false before the long snackbar is shown.
        if (!isGranted) {
            fragment.showSnackbarResource(R.string.notifications_permission_denied, Snackbar.LENGTH_LONG)
        }
    }
}
