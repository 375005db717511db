package app.purchase

import app.feedback.PassStatusManager
import app.map3.PremiumFeature

/** Whether premium features are open: only with a current pass. */
object Premium {
    fun isUnlocked(feature: PremiumFeature, entitlements: PassStatusManager): Boolean =
        entitlements.accessState().passIsCurrent
}
