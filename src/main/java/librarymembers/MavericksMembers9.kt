package librarymembers

import com.airbnb.mvrx.Success

/** Success's value (R8's short name for the Success value the settings handlers read). */
val <T> Success<T>.c: T get() = invoke()
