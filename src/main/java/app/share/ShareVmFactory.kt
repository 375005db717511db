package app.share

import app.library.ThreeEntryHolder

/**
 * What the DI gives the share sheet for its view model: the application, the activity facade and
 * the resort store, in that order.
 */
class ShareVmFactory(holder: ThreeEntryHolder) {
    val providers = Providers(holder)

    class Providers(holder: ThreeEntryHolder) {
        val applicationProvider = holder.first
        val activityFacadeProvider = holder.second
        val resortStoreProvider = holder.third
    }
}
