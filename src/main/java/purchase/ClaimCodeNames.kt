// The claim-pass view model and its state under the names the background task imports from package purchase.
package purchase

import repository.UserRepositoryImpl

typealias CodeActions = app.dispatch3.PremiumUpsellViewModel
typealias CodeEntry = app.dispatch3.ClaimPassState

/** The account calls the claim runs through. */
val CodeActions.userRepository: UserRepositoryImpl get() = accountFacade

/** The claim link. */
val CodeEntry.value: String get() = url

/** The premium upsell sheet, which buys through the background task's purchase body. */
typealias PurchaseFragment = app.premium.PremiumUpsellDialogFragment
