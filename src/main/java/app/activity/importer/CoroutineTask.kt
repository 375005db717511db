package app.activity.importer

import app.activity.AccountFacade
import app.dispatch3.PremiumUpsellFragment
import app.onboarding.OnboardingMeltaVioViewModel
import app.service.SubscriptionProduct
import com.zalmetix.slopes.R
import dialogs.LoginChoice
import events.PurchaseEvent
import java.io.File
import kotlin.coroutines.Continuation
import purchase.PurchaseAction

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

    override suspend fun invoke(input: Any?): Any? = when (kind) {
        18 -> importFile(receiver as OnboardingMeltaVioViewModel, argument as File)
        20 -> runCallback(input)
        23 -> handlePurchase(receiver as PremiumUpsellFragment, argument as SubscriptionProduct?)
        // The other kinds have no branch here.
        else -> throw IllegalArgumentException("CoroutineTask has no kind ${kind}")
    }

    private suspend fun runCallback(scope: Any?) {
        (argument as suspend (Any?) -> Any?).invoke(scope)
    }

    // The chosen avatar file goes up through the account; the upload answers the avatar's name.
    private suspend fun importFile(viewModel: OnboardingMeltaVioViewModel, file: File): Any? {
        return viewModel.accountFacade.uploadAvatar(file)
    }

    private suspend fun handlePurchase(fragment: PremiumUpsellFragment, offer: SubscriptionProduct?) {
        val choice = fragment.dialogs().showLoginPrompt(R.string.premium_purchase_sign_in_message, "purchase_iap", PurchaseAction(fragment, offer, 1))
        // Any choice other than ELECTED_LOGIN sends the purchase event. The product id is null
        // when there is no offer.
        if (choice == LoginChoice.ELECTED_LOGIN) {
            fragment.navigateToLogin()
        } else {
            val viewModel = fragment.purchaseViewModel()
            val productId = offer?.productId
            viewModel.send(PurchaseEvent(productId, 24))
        }
    }
}
