package app.reflect

import com.airbnb.mvrx.MavericksState
import kotlin.reflect.KProperty1

/** A property of a screen's state that a screen subscribes to. */
typealias StateProperty = KProperty1<MavericksState, Any?>
