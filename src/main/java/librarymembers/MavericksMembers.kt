// Members of Mavericks classes that the code calls by their short names (M2.*, C2.*). They forward
// to Mavericks' own members. They sit in librarymembers (not in kotlin.*, which Robolectric loads
// outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused", "UNCHECKED_CAST")
@file:JvmName("MavericksMembers")

package librarymembers

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.RedeliverOnStart
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.Job

/** Async.invoke(): the value, if there is one. */
fun <T> Async<T>.a(): T? = invoke()

/** Fail.error */
val Fail<*>.c: Throwable get() = error

/** Fail.error */
val Fail<*>.b: Throwable get() = error

/** Uninitialized itself. */
val Uninitialized.b: Uninitialized get() = this

/** Uninitialized itself. */
val Uninitialized.c: Uninitialized get() = this

/** RedeliverOnStart itself. */
val RedeliverOnStart.c: RedeliverOnStart get() = this

/** FragmentViewModelContext.fragment */
fun FragmentViewModelContext.d(): androidx.fragment.app.Fragment = fragment

/** MavericksView.onEach(viewModel, deliveryMode, action) */
fun <S : MavericksState> MavericksView.i(viewModel: MavericksViewModel<S>, deliveryMode: DeliveryMode, action: suspend (S) -> Unit): Job =
    viewModel.onEach(deliveryMode, action)
