/*
 * Defines no-op defaults for every Beacon callback, so subclasses override only the events they
 * handle.
 */
package app.beacon.session

abstract class BeaconListener {
    open fun onLoaded() = Unit
    open fun onScriptEvent(eventData: String) {}
    open fun onClosed(closed: Boolean) {}
    open fun onEventDispatched(eventData: String) {}
    open fun onResume() = Unit
    open fun onHidden() = Unit
}
