/*
 * Both entry points delegate to updateUnlockedAndNotify on the given manager.
 */
package app.merch

internal suspend fun runUnlockCheck(manager: MerchManager2) {
    manager.updateUnlockedAndNotify()
}

internal suspend fun debugCheckNow(manager: MerchManager2) {
    manager.updateUnlockedAndNotify()
}
