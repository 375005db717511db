/*
 * Callback base whose hooks all default to no-ops, so subclasses override only the events they
 * handle.
 */
package beacon

abstract class BeaconUiListener {

    open fun onOpen() {}

    open fun onMessage(eventData: String) {}

    open fun onVisibilityChanged(visible: Boolean) {}

    open fun onEvent(eventData: String) {}

    open fun onClose() {}

    open fun onDestroy() {}
}
