package app.state

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observable delegate shared by several owners; [kind] selects how a change
 * is published or persisted for [owner].
 */
class SettingsObserver<T>(
    private val kind: Int,
    initialValue: T,
    private val owner: Any
) : ObservableProperty<T>(initialValue) {

    /**
     * Each branch casts owner and newValue to the types its kind expects, so a delegate built with
     * a mismatched kind and owner fails with ClassCastException on the first assignment.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> {
                val tracker = owner as LifecycleTracker
                val state = newValue as ProcessState
                tracker.events.onNext(state)
            }
            else -> throw IllegalArgumentException("SettingsObserver has no kind $kind")
        }
    }
}
