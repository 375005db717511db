/*
 * Marks the merch unlock notification, stored under local:merch, as read.
 */
package app.merch

internal class MerchNotifyAction(private val owner: MerchManager) {

    fun markLocalMerchRead() {
        owner.notifier.markRead("local:merch")
    }
}
