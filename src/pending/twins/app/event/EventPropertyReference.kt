/*
 * Reflective reference to ActivityFragment's event property, read from a receiver cast to
 * ActivityFragment.
 */
package app.event

import kotlin.jvm.internal.PropertyReference1Impl

object EventPropertyReference : PropertyReference1Impl(ActivityFragment::class.java, "event", "getEvent()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver : Any?): Any? {
        return (receiver as ActivityFragment).event
    }
}
