package auth

import app.activity.AccountFacade
import common.SingleProviderFactory
import javax.inject.Provider
import shared.SingleDependencyFactory

/** Injected into the change-password screen as its vmFactory: the account facade ([source]). */
class ChangePasswordViewModelFactory(delegate: SingleProviderFactory) {
    val source = ChangePasswordSource(delegate)
}

/** The change-password view model's provider by name. */
class ChangePasswordSource(delegate: SingleProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val accountFacade: Provider<AccountFacade> = delegate.first as Provider<AccountFacade>
}

/** Injected into the forgot-password screen as its vmFactory: the account facade ([delegateFactory]). */
class ForgotPasswordViewModelFactory(delegate: SingleDependencyFactory) {
    val delegateFactory = ForgotPasswordProviders(delegate)
}

/** The forgot-password view model's provider by name. */
class ForgotPasswordProviders(delegate: SingleDependencyFactory) {
    @Suppress("UNCHECKED_CAST")
    val accountFacadeProvider: Provider<AccountFacade> = delegate.first as Provider<AccountFacade>
}
