package familyhelpers

import app.activity.UserStore2

/**
 * What the family screen needs to know of the signed-in account: whether it belongs to or runs a
 * family. The account service answers family requests for the signed-in account, so the family
 * is keyed by that account's id; null when signed out or in no family.
 */
class FamilyHelper(private val userStore: UserStore2) {
    val currentFamilyId: String?
        get() = if (userStore.isLoggedIn() && (userStore.runsFamily() || userStore.isInFamily())) userStore.getUserId() else null
}
