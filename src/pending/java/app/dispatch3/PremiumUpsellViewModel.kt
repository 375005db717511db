package app.dispatch3

import librarymembers.*
import M2.Y_2
import M2.k0_2
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.activity.processing.IndexedFunction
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
    * Fields are assigned before subscribing, because ResultHandler id 1 reads accessController
    * when an update arrives.
    */
   init {
      this.billingManager = billingManager
      this.accessController = accessController
      this.accountFacade = accountFacade
      this.stringResources = stringResources
      val productDetails = billingManager.productDetails
      val productsObserver = db.e_2(IndexedFunction(8, ResultHandler(this, 0)), bb.c_2.e, bb.c_2.c)
      productDetails.g(productsObserver)
      o(productsObserver)
      val userUpdates = (userStore as UserStore).userUpdates
      val userMapper = IndexedFunction(9, OnboardingStateReducer(14))
      val userObserver = db.e_2(IndexedFunction(10, ResultHandler(this, 1)), bb.c_2.e, bb.c_2.c)
      try {
         // User updates pass through userMapper before reaching userObserver.
         userUpdates.g(gb.k_2(userObserver, userMapper, 1))
      } catch (e: NullPointerException) {
         // A NullPointerException is rethrown unchanged; any other throwable is wrapped.
         throw e
      } catch (e: Throwable) {
         throw E9.j_2.g(e, e, "Actually not, but can't throw other exceptions due to RS", e)
      }
      o(userObserver)
      // Seeds the access fields at construction, so they are filled before the first user update
      // arrives.
      l(StateReducer(accessController.getPassStatus(), 0))
   }

   companion object Factory : Y_2<PremiumUpsellViewModel, PremiumUpsellState> {
      override fun create(viewModelContext: k0_2, state: PremiumUpsellState): PremiumUpsellViewModel {
         // The context must be M2.n whose d() is a PremiumUpsellFragment, otherwise the cast
         // throws.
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
