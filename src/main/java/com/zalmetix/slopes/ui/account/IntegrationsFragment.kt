/*
 * Shows the integrations settings list and ties it to Health Connect and the recording service.
 * The injected permissions helper is attached in onAttach, and its host is cleared in
 * onDestroyView. Between those two points, the first onResume asks for exercise and heart rate
 * permissions when the repository reports a provider. Each onStart binds to RecordingService
 * without creating it, and each onStop unbinds and drops the stored service reference. The rows
 * come from the view model through a screen controller, and invalidate hands each new state to a
 * handler.
 */
package com.zalmetix.slopes.ui.account

import librarymembers.*
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.T
import app.account.IntegrationsClickHandler
import app.account.IntegrationsLambda
import app.account.IntegrationsViewModel
import app.account.ScreenModelBuilder
import account.IntegrationsViewModelFactory
import app.activity.importer.ActivityImporter
import app.deeplink.AppPreferences
import app.health.HealthConnectRepository
import app.health.PermissionListener
import app.logging.AppLog
import app.media.ShareHelper
import healthui.HealthConnectHelper
import app.recording.RegistryHelper
import app.service.MultiServiceConnection
import app.startup.SwitchLambda
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import app.ui.base.PageConfig
import app.ui.base.UiUtilsKt
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

class IntegrationsFragment : BaseGridFragment(R.layout.fragment_recycler_view), PermissionListener {

    val pageConfig: PageConfig = PageConfig(false)

    val viewModel: IntegrationsViewModel by fragmentViewModel()

    @Inject
    lateinit var vmFactory: IntegrationsViewModelFactory

    @Inject
    lateinit var purchaseManager: AppPreferences

    /** The app's settings: the injector fills them in as purchaseManager; the list and its clicks read them here. */
    val slopesSettings: AppPreferences get() = purchaseManager

    @Inject
    lateinit var healthConnectManager: HealthConnectRepository

    @Inject
    lateinit var healthConnectPermissionsCoordinator: HealthConnectHelper

    @Inject
    lateinit var eventLogger: ActivityImporter

    @Inject
    lateinit var billingHelper: ShareHelper

    @Inject
    lateinit var permissionHelper: RegistryHelper

    /**
     * Cleared in onStop right after unbinding, so it is null whenever the fragment is stopped.
     */
    var recordingService: RecordingService? = null

    private val recordingServiceConnection = MultiServiceConnection(4, this)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(T(2), IntegrationsClickHandler(this, 10))

    /**
     * Starts true for each new instance and is cleared at the end of the first onResume, so the
     * permission request below runs at most once per instance.
     */
    var permissionCheckPending = true

    /**
     * Null before the view binding exists and after it has been released.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the host being set back to null in onDestroyView.
        healthConnectPermissionsCoordinator.attach(this)
    }

    override fun onResume() {
        super.onResume()
        if (permissionCheckPending) {
            withState(viewModel) {
                if (healthConnectManager.isHealthConnectProvider()) {
                    // Both permission groups are joined into a single entry of the requested list.
                    // When there is no provider, nothing is asked, but the pending flag is still
                    // cleared afterwards.
                    healthConnectPermissionsCoordinator.request(
                        this,
                        listOf(
                            HealthConnectRepository.exercisePermissions + HealthConnectRepository.heartRatePermissions
                        )
                    )
                }
            }
        }
        permissionCheckPending = false
    }

    override fun onStart() {
        super.onStart()
        context?.let { context ->
            AppLog.write("Connecting to RecordingService")
            // A flags value of 0 leaves out BIND_AUTO_CREATE, so this binding only connects if the
            // service is already running. A missing context skips binding altogether.
            context.bindService(
                Intent(context, RecordingService::class.java),
                recordingServiceConnection,
                0
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Undoes the binding made in onStart.
        context?.unbindService(recordingServiceConnection)
        recordingService = null
    }

    override fun createController(): MavericksEpoxyController {
        return CoreUtils.createScreenController(this, viewModel, ScreenModelBuilder(0, this))
    }

    fun showPermissionResultDialog(allow: Boolean) {
        context?.let { context ->
            val builder = MaterialAlertDialogBuilder(context).setTitle(R.string.health_connect_dialog_title)
            // true picks the allowed text and false the denied text. The OK button has no
            // listener, so tapping it only dismisses the dialog.
            builder.setMessage(
                if (allow) R.string.health_connect_permission_allowed_text
                else R.string.health_connect_permission_denied_text
            )
            builder.setPositiveButton(android.R.string.ok, null)
            builder.create().show()
        }
    }

    fun dismissDialogAndReset() {
        // currentDialog may be null, in which case only the dispatch below runs.
        currentDialog?.dismiss()
        viewModel.dispatch(SwitchLambda(19))
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the helper stops pointing at a fragment whose view
        // is being torn down.
        healthConnectPermissionsCoordinator.host = null
        super.onDestroyView()
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View? get() = recyclerView
    override val bottomNavState: UiUtilsKt get() = pageConfig
    override fun getToolbarTitle(): String = getString(R.string.settings_integrations_title)

    override fun onPermissionsRequested(permissions: Set<String>) {
    }

    override fun onPermissionsGranted(permissions: Set<String>) {
    }

    override fun invalidate() {
        super.invalidate()
        // Runs after the base class has refreshed and passes the current state to the handler on
        // every state change.
        withState(viewModel, IntegrationsLambda(this, 2))
    }
}
