package testsupport

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.injection.SlopesComponent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.SlopesApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The DI graph the running application built in onCreate. */
fun appComponent(): SlopesComponent = SlopesApplication::class.java.getDeclaredField("component")
    .apply { isAccessible = true }.get(RuntimeEnvironment.getApplication()) as SlopesComponent

/** The view model context of [fragment] in a running activity, as a fragment's view model factory gets it. */
fun viewModelContext(fragment: Fragment) =
    FragmentViewModelContext(Robolectric.buildActivity(FragmentActivity::class.java).get(), null, fragment)

/**
 * Lets the main looper (its clock 100 ms on a turn, for delays on the main dispatcher) and the
 * background work run until [ready] answers (at most [seconds]); a read that meets a concurrent change
 * is tried again.
 */
fun <T : Any> awaitValue(seconds: Int = 60, ready: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A list that the app's threads fill (Robolectric's started services) may change while read.
        try { ready() } catch (e: ConcurrentModificationException) { null }?.let { return it }
        check(System.currentTimeMillis() < deadline) { "nothing came within $seconds s" }
        Thread.sleep(10)
    }
}

/** The value of the view model's [read] request once it has one; its failure is thrown. */
fun <S : MavericksState, T : Any> awaitAsync(viewModel: MavericksViewModel<S>, read: (S) -> Async<T>): T = awaitValue {
    val async = withState(viewModel, read)
    if (async is Fail) throw AssertionError("the request failed", async.error)
    async()
}
