/*
 * Observable property starting at null whose pre-change check always throws, so every assignment
 * fails before the value changes.
 */
package kotlin.properties

import kotlin.reflect.KProperty

class DelegatesVetoable1 protected constructor() : ObservableProperty<Any?>(null) {
    public override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        throw NullPointerException()
    }
}
