// Members of the Mavericks view model and Success that the avatar screen's handlers call by their
// short names: Success.b (its value), the view model's d() (its current state) and p (execute a
// Single, each Async step reduced into the state).
@file:Suppress("unused")
@file:JvmName("MavericksMembersH9")

package librarymembers

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import kotlinx.coroutines.Job

/** Success's value. */
val <T> Success<T>.b: T get() = invoke()

/** The view model's current state. */
fun <S : MavericksState> MavericksViewModel<S>.d(): S = com.airbnb.mvrx.withState(this) { it }

/** execute(single, reducer) */
fun <S : MavericksState, T : Any> app.bridge2.ViewModel<S>.p(single: io.reactivex.Single<T>, reducer: (S, Async<T>) -> Any?): Job =
    execute(single, reducer)
