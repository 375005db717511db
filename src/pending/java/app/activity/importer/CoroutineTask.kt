package app.activity.importer

import actions.AuthRequest
import actions.FragmentAction
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import annotations.MapAnnotation
import billing.ProductOffer
import callbacks.AnnotationSelection
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvinia.beacon.internal.data.remote.api.IdentifyCustomerRequestBody
import com.melvinia.beacon.internal.data.remote.api.PushApiService
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import data.DefaultApiClient
import dialogs.LoginChoice
import events.PurchaseEvent
import handlers.ResultHandler
import importing.FileImportViewModel
import purchase.PurchaseAction
import purchase.PurchaseFragment
import runnables.ViewCleanup
import search.SearchMapFragment
import search.SearchSheetController
import views.MarkerView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

/**
 * Suspend blocks used by several screens and services; [kind] selects which one runs.
 * [value] carries a drawable resource id for kind 10 and a bottom sheet state for kind 11.
 */
class CoroutineTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val value: Int,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * value defaults to 0 here, and only kinds 10 and 11 read it.
     */
    constructor(receiver: Any?, argument: Any?, kind: Int) : this(receiver, argument, 0, kind)

    /**
     * receiver is null here, so this suits only kinds that read just argument and input.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, 0, kind)

    /**
     * The form the callers use: the third value is the completion (always null from them), which
     * the block does not keep.
     */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, kind: Int) : this(receiver, argument, 0, kind)

    /** As above, with [value] (kind 11's bottom sheet state). */
    constructor(receiver: Any?, argument: Any?, value: Int, completion: Continuation<*>?, kind: Int) : this(receiver, argument, value, kind)

    /**
     * Each kind casts receiver, argument and input to fixed types, so a mismatched pairing throws
     * ClassCastException when invoked. Any kind outside 0 to 28 falls through to identifyCustomer.
     */
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 17, 19, 20, 21, 22, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("CoroutineTask kind ${kind} waits in CoroutineTask.2.kt")
        11 -> onSheetStateChanged(receiver as SearchSheetController, argument as View, value)
        16 -> authenticateWithGoogle(receiver as OnboardingAuthFragment, argument as Context)
        18 -> importFile(receiver as FileImportViewModel, argument as File)
        23 -> handlePurchase(receiver as PurchaseFragment, argument as ProductOffer?)
        else -> identifyCustomer(receiver as com.airbnb.epoxy.p0_2, argument as BeaconUser)
    }

    private fun onSheetStateChanged(controller: SearchSheetController, view: View, state: Int) {
        val viewModel = controller.viewModel
        val annotation = view.tag as? MapAnnotation
        val isSheet = view == (controller.host as SearchMapFragment?)?.bottomSheetView()
        val sheetState = controller.sheetState
        // This is computed from the sheet state held before this change. It decides below whether
        // a hide also hides the map controls.
        val keepControls = annotation != null ||
            (!isSheet && (sheetState == BottomSheetBehavior.STATE_EXPANDED ||
                sheetState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                sheetState == BottomSheetBehavior.STATE_COLLAPSED)) ||
            (isSheet && controller.keepOpen)
        if (isSheet) {
            if (state == BottomSheetBehavior.STATE_EXPANDED ||
                state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                state == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                // The tag is cleared only once the sheet settles visibly. The annotation captured
                // above still drives this call.
                view.tag = null
            }
            if (state != BottomSheetBehavior.STATE_HIDDEN) {
                val sheetView = (controller.host as SearchMapFragment?)?.bottomSheetView()
                if (sheetView != null) {
                    // Any pending fade is cancelled and full opacity restored before the sheet is
                    // shown again.
                    controller.handler.removeCallbacks(controller.fadeRunnable)
                    if (sheetView.alpha != 1.0f) {
                        sheetView.alpha = 1.0f
                    }
                }
                controller.showSheet(view)
            }
            when (state) {
                BottomSheetBehavior.STATE_DRAGGING -> controller.clearSelection()
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED ->
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior?.O(false)
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior?.O(false)
                    (controller.host as SearchMapFragment?)?.bottomSheetView()?.recyclerView?.layoutManager?.E0(0)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    controller.clearSelection()
                    // When the sheet hides with an annotation attached, that annotation is
                    // reselected. Without one, the sheet is dismissed unless keepOpen is set.
                    if (annotation != null) {
                        M2.p_2.q(viewModel, AnnotationSelection(11, controller, annotation))
                    } else if (!controller.keepOpen) {
                        controller.dismiss()
                    }
                }
                else -> {}
            }
        } else if (state != BottomSheetBehavior.STATE_HIDDEN) {
            controller.showSheet(view)
        } else {
            (view as? MarkerView)?.setListener(null)
            // post() defers the cleanup to a later pass on the container's thread instead of
            // running it now.
            controller.container.post(ViewCleanup(view, 1))
            // On this branch the tag was not cleared above, so it still holds the view's
            // annotation.
            val currentAnnotation = view.tag as? MapAnnotation
            if (currentAnnotation == null) {
                viewModel.clearSelectedResort()
                val behavior = (controller.host as SearchMapFragment?)?.bottomSheetView()?.behavior
                if (behavior != null) {
                    behavior.O(true)
                    // With no annotation, the sheet behaviour is re-enabled and moved to the
                    // target for the current sheet state.
                    behavior.Q(controller.targetStateFor(controller.sheetState))
                }
            } else {
                M2.p_2.q(viewModel, AnnotationSelection(11, controller, currentAnnotation))
            }
        }
        when (state) {
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                (controller.host as SearchMapFragment?)?.setControlsVisible(true)
            // A hide leaves the controls visible whenever keepControls holds. States not listed
            // leave visibility unchanged.
            BottomSheetBehavior.STATE_HIDDEN ->
                if (!keepControls) {
                    (controller.host as SearchMapFragment?)?.setControlsVisible(false)
                }
            else -> {}
        }
    }

    private suspend fun authenticateWithGoogle(fragment: OnboardingAuthFragment, context: Context) {
        val idToken = fragment.googleAuthCoordinator.signIn(context, true) as String?
        if (idToken != null) {
            val viewModel = fragment.authViewModel()
            val binding = fragment.binding as FragmentOnboardingAuthBinding?
            val optedIn = binding != null && binding.optInCheckbox.isChecked
            viewModel.launchRequest(
                o1.a_2.n(Dispatchers.IO, AuthRequest(viewModel, idToken, optedIn, null, 5)),
                ResultHandler(20)
            )
        } else {
            // With no token, only the fragment action runs on the main thread.
            withContext(Dispatchers.Main, FragmentAction(fragment, null, 19))
        }
    }

    private suspend fun importFile(viewModel: FileImportViewModel, file: File): Any? {
        return (viewModel.api as DefaultApiClient).importFile(file)
    }

    private suspend fun handlePurchase(fragment: PurchaseFragment, offer: ProductOffer?) {
        val choice = fragment.dialogs().showLoginPrompt(2132018617, "purchase_iap", PurchaseAction(fragment, offer, 1))
        // Any choice other than ELECTED_LOGIN sends the purchase event. The product id is null
        // when there is no offer.
        if (choice as LoginChoice == LoginChoice.ELECTED_LOGIN) {
            fragment.navigateToLogin()
        } else {
            val viewModel = fragment.purchaseViewModel()
            val productId = offer?.productId
            viewModel.send(PurchaseEvent(productId, 24))
        }
    }

    private suspend fun identifyCustomer(client: com.airbnb.epoxy.p0_2, user: BeaconUser): CustomerStatus {
        try {
            val beaconId = ((((client.u as Pc.P_2).u as b.a_2) as Pc.P_2).u as SharedPreferences)
                .getString("beacon_id", null)
            // A null or blank id returns NOT_CREATED without any network call.
            if (beaconId == null || beaconId.isBlank()) {
                if (isBeaconLoggingEnabled()) {
                    val tree = Ze.d_2.a
                    tree.p("BeaconApiClient")
                    tree.l("Cannot identify customer: beaconId is blank")
                }
                return CustomerStatus.NOT_CREATED
            }
            // A blank email also skips the request.
            if (user.email.isBlank()) {
                if (isBeaconLoggingEnabled()) {
                    val tree = Ze.d_2.a
                    tree.p("BeaconApiClient")
                    tree.l("Cannot identify customer: email is blank")
                }
                return CustomerStatus.NOT_CREATED
            }
            val token = com.airbnb.epoxy.p0_2.c(client)
            val body = IdentifyCustomerRequestBody(
                user.name,
                user.company,
                user.jobTitle,
                user.avatar,
                user.customerProperties
            )
            val response = (client.v as PushApiService).identifyCustomer(token, beaconId, body)
            if (!response.isSuccessful) {
                // Unlike the other beacon calls here, errors are logged and then rethrown to the
                // caller.
                throw Da.c_2(response)
            }
            // A missing body or status maps to NOT_CREATED.
            val status = (response.body() as CustomerStatusApi?)?.status ?: CustomerStatus.NOT_CREATED
            val message = "Customer identified successfully: " + status
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("BeaconApiClient")
                tree.f(message)
            }
            return status
        } catch (e: Exception) {
            if (isBeaconLoggingEnabled()) {
                val tree = Ze.d_2.a
                tree.p("BeaconApiClient")
                tree.d(e, "Error identifying customer")
            }
            throw e
        }
    }

    // A failing check counts as logging disabled.
    private fun isBeaconLoggingEnabled(): Boolean =
        try {
            m.e_2.a.f()
        } catch (e: Exception) {
            false
        }
}
