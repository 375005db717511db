package favorites

import composition.FourProviderFactory

/**
 * Injected into the edit-favorites screen as its vmFactory. The component passes the providers in
 * the view model's constructor order: user store, resort store, account facade and the nearby
 * resort manager; the view model's create(state) reads them from [providers].
 */
class EditFavoritesViewModelFactory(val providers: FourProviderFactory)
