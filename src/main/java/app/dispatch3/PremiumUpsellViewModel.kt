/*
 * Keeps PremiumUpsellState in step with billing and account data. The constructor subscribes to
 * the billing product stream, whose maps go to ResultHandler id 0. It also subscribes to user
 * changes, which pass the OnboardingStateReducer(14) filter and then go to ResultHandler id 1 to
 * re-read the pass status. Last, it applies the access fields once with StateReducer id 0. Factory
 * builds each instance from the hosting fragment's providers.
 */
package app.dispatch3

import librarymembers.*
import M2.Y_2
import M2.k0_2
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.billing.PurchaseManager
import app.feedback.PassStatusManager
import app.onboarding.OnboardingStateReducer
import app.util7.ResourceStrings

class PremiumUpsellViewModel(
   initialState: PremiumUpsellState,
   userStore: UserStore2,
   billingManager: PurchaseManager,
   accessController: PassStatusManager,
   accountFacade: AccountFacade,
   stringResources: ResourceStrings,
) : M2.g<PremiumUpsellState>(initialState) {
   val accessController: PassStatusManager
   val billingManager: PurchaseManager
   val accountFacade: AccountFacade
   val stringResources: ResourceStrings
   /**
    * Kept in a field so that h() can dispose it; unlike the user-updates subscription, it is not
    * handed to o().
    */
   private val productsSubscription: io.reactivex.rxjava3.disposables.Disposable

   init {
      this.billingManager = billingManager
      this.accessController = accessController
      this.accountFacade = accountFacade
      this.stringResources = stringResources
      val productDetails = billingManager.productDetailsSubject
      // The products stream is RxJava 3: disposed in h(), when the view model is cleared.
      productsSubscription = productDetails.subscribe { ResultHandler(this, 0).invoke(it) }
      // The cast requires the injected UserStore2 to also be a UserStore; otherwise construction
      // throws ClassCastException.
      val userUpdates = (userStore as UserStore).userChanges
      val userMapper = OnboardingStateReducer(14)
      // User updates pass through userMapper (pass changes only) before reaching the handler.
      o(userUpdates.filter { userMapper(it) as Boolean }.subscribe { ResultHandler(this, 1).invoke(it) })
      // Applies the current pass status at construction, without waiting for a user update.
      l(StateReducer(accessController.getPassStatus(), 0))
   }

   override fun h() = productsSubscription.dispose()

   /** Sets the state to what [reducer] makes of it (the purchase task's events). */
   fun send(reducer: (PremiumUpsellState) -> PremiumUpsellState) = l(reducer)

   companion object Factory : Y_2<PremiumUpsellViewModel, PremiumUpsellState> {
      override fun create(viewModelContext: k0_2, state: PremiumUpsellState): PremiumUpsellViewModel {
         // Requires the context's d() to return a PremiumUpsellFragment, or the cast throws.
         val vmFactory = ((viewModelContext as M2.n).d() as PremiumUpsellFragment).vmFactory
         val dependencies = vmFactory.dependencies
         return PremiumUpsellViewModel(
            state,
            dependencies.userStoreProvider.get(),
            dependencies.billingManagerProvider.get(),
            dependencies.accessControllerProvider.get(),
            dependencies.accountFacadeProvider.get(),
            dependencies.stringResourcesProvider.get()
         )
      }
   }
}
