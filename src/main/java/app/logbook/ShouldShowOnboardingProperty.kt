/*
 * Property reference for LogbookState.shouldShowOnboarding; signature Z means a boolean getter,
 * which get returns boxed as Any.
 */
package app.logbook

import kotlin.jvm.internal.PropertyReference1Impl

object ShouldShowOnboardingProperty :
    PropertyReference1Impl(
        LogbookState::class.java,
        "shouldShowOnboarding",
        "getShouldShowOnboarding()Z",
        0,
    ) {
    override fun get(receiver: Any?): Any? = (receiver as LogbookState).shouldShowOnboarding
}
