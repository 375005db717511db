package app.trip

import app.bridge2.Success

/** A loaded result's value (Mavericks keeps the field private; the trip screens read it as `value`). */
internal val <T> Success<T>.value: T get() = invoke()
