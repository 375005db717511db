package app.trip

import com.airbnb.mvrx.Success

/** A loaded result's value (Mavericks keeps the field private; the trip screens read it as `value`). */
internal val <T> Success<T>.value: T get() = invoke()
