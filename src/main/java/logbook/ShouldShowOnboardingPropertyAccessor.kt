/*
 * Property reference for LogbookState.shouldShowOnboarding, whose getter signature returns a
 * boolean. Its get casts the receiver to LogbookState and returns the flag boxed as Any.
 */
package logbook

import kotlin.jvm.internal.PropertyReference1Impl

class ShouldShowOnboardingPropertyAccessor(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as LogbookState).shouldShowOnboarding

    companion object {
        @JvmField
        val INSTANCE = ShouldShowOnboardingPropertyAccessor(LogbookState::class.java, "shouldShowOnboarding", "getShouldShowOnboarding()Z", 0)
    }
}
