package app.share.ui2

import app.resort2.ShareViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Runs [task] in the view model's scope and hands its loading, value or failure to [reducer] with the share state. */
fun <T> ShareViewModel.runTask(task: suspend () -> T, reducer: (Any?, Any?) -> Any?) {
    l { reducer(this, Loading<T>()) }
    g().launch {
        val result: Async<T> = try {
            Success(task())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Fail(e)
        }
        l { reducer(this, result) }
    }
}
