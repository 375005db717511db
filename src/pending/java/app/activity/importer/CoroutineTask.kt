package app.activity.importer

import actions.AuthRequest
import actions.FragmentAction
import android.content.Context
import android.content.SharedPreferences
import com.zalmetix.slopes.databinding.FragmentOnboardingAuthBinding
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment
import com.melvinia.beacon.internal.data.remote.api.IdentifyCustomerRequestBody
import com.melvinia.beacon.internal.data.remote.api.PushApiService
import com.melvinia.beacon.internal.domain.model.BeaconUser
import com.melvinia.beacon.internal.domain.model.CustomerStatus
import com.melvinia.beacon.internal.domain.model.CustomerStatusApi
import handlers.ResultHandler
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
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("CoroutineTask kind ${kind} waits in CoroutineTask.2.kt")
        16 -> authenticateWithGoogle(receiver as OnboardingAuthFragment, argument as Context)
        else -> identifyCustomer(receiver as com.airbnb.epoxy.p0_2, argument as BeaconUser)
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
